/*
 * Stand-in for MVVMHabit's BaseViewModel (the library is not served here): holds the model, the
 * subscriptions to dispose when the view model is cleared, and the UI events (start an activity,
 * open a fragment in a container activity, finish) that the hosting activity or fragment carries out.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class BaseViewModel<M> extends AndroidViewModel {
    public static final String CLASS = "CLASS";
    public static final String CANONICAL_NAME = "CANONICAL_NAME";
    public static final String BUNDLE = "BUNDLE";

    protected M model;
    private final CompositeDisposable disposables = new CompositeDisposable();
    public final SingleLiveEvent<Object[]> startActivityEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object[]> startContainerActivityEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivityEvent.setValue(new Object[]{clz, bundle});
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startContainerActivityEvent.setValue(new Object[]{canonicalName, bundle});
    }

    public void finish() {
        finishEvent.call();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
