/*
 * Stand-in for the data-binding runtime's DataBinderMapper (databinding-runtime is not served here):
 * makes the binding of a layout from its inflated root. The project's DataBinderMapperImpl (what the
 * data-binding compiler would generate) implements it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View root, int layoutId);
}
