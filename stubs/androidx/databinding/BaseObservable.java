/*
 * Stand-in for the data-binding runtime's BaseObservable (databinding-runtime is not served here):
 * keeps the property-change callbacks and tells them of a change.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps duplicate callbacks; the library adds each only once.
 */
public class BaseObservable implements Observable {
    private final transient List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
