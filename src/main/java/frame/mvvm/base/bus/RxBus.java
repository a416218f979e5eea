/*
 * Relays events through one process-wide PublishSubject: post hands an event only to current
 * subscribers, with nothing replayed later, and toObservable filters by class with ofType, so
 * subscribing to Object receives every event.
 */
package frame.mvvm.base.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: events posted reach every subscriber of their class.
 */
public class RxBus {
    private static volatile RxBus defaultInstance;
    /**
     * Serialized so post may be called from several threads.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
