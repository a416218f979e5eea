/*
 * Stand-in for the data-binding runtime's ViewDataBinding (databinding-runtime is not served here).
 * The project's hand-written *Binding classes extend it: they hold the layout's views and do its
 * bindings in setVariable.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    protected LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Only stores the owner, unlike the library, which also watches its lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    /** Binds the layout variable with this id; returns false for a variable the layout lacks. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Runs action now and again each time the field changes. */
    protected static void observe(Observable field, Runnable action) {
        action.run();
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                action.run();
            }
        });
    }
}
