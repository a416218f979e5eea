package com.telvovex.p2p.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The binding of a layout that binds nothing (the launcher and the main screen). */
public class PlainBinding extends ViewDataBinding {
    public PlainBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 12 is accepted without binding anything, so the activity's setVariable call succeeds.
        return variableId == 12;
    }
}
