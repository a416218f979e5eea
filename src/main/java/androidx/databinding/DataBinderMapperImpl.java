package androidx.databinding;

import android.view.View;

/**
 * What the data-binding compiler would generate: the binding class of each layout that has one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            default:
                return null;
        }
    }
}
