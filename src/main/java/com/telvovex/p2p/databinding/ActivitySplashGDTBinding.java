/*
 * Finds the splash ad container and the placeholder once from the inflated root, and for variable
 * id 12 keeps the placeholder's visibility in step with the view model's flag.
 */
package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.login.splash.SplashGDTViewModel;

/** The binding of activity_splash_g_d_t: the placeholder shows while viewModel.placeholderVisible. */
public class ActivitySplashGDTBinding extends ViewDataBinding {
    public final FrameLayout splashContainer;
    public final View placeholder;

    public ActivitySplashGDTBinding(View root) {
        super(root);
        splashContainer = root.findViewById(R.id.splash_container);
        placeholder = root.findViewById(R.id.placeholder);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Other ids are rejected with false and left to the caller.
        if (variableId != 12) {
            return false;
        }
        SplashGDTViewModel viewModel = (SplashGDTViewModel) value;
        // Only Boolean.TRUE shows the placeholder; false or null sets it GONE.
        observe(viewModel.placeholderVisible, () -> placeholder.setVisibility(
                Boolean.TRUE.equals(viewModel.placeholderVisible.get()) ? View.VISIBLE : View.GONE));
        return true;
    }
}
