/*
 * Two Single transformers: ioThread runs the subscription on the IO pool, and mainThread delivers
 * results on the Android main thread. A chain that needs both composes each one.
 */
package app.kit.core.rx;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Thread switches for compose(RxSchedulers::ioThread) and compose(RxSchedulers::mainThread). */
public class RxSchedulers {
    public static <T> Single<T> ioThread(Single<T> upstream) {
        // subscribeOn sets where the source runs, wherever it sits in the chain.
        return upstream.subscribeOn(Schedulers.io());
    }

    public static <T> Single<T> mainThread(Single<T> upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
