/*
 * Stand-in for MVVMHabit's BaseViewModel (the library is not served here): holds the model, the
 * subscriptions to dispose when the view model is cleared, and the UI event (open a fragment in a
 * container activity) that the hosting fragment carries out.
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
    protected M model;
    private final CompositeDisposable disposables = new CompositeDisposable();
    public final SingleLiveEvent<Object[]> startContainerActivityEvent = new SingleLiveEvent<>();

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

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startContainerActivityEvent.setValue(new Object[]{canonicalName, bundle});
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
