/*
 * Looks up the ad container and the placeholder once from the inflated root, and setVariable
 * accepts only variable id 12, keeping the placeholder's visibility in step with the view model's
 * flag.
 */
package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.login.splash.SplashSecondAdViewModel;

/** The binding of activity_second_ad_splash: the placeholder shows while viewModel.placeholderVisible. */
public class ActivitySecondAdSplashBinding extends ViewDataBinding {
    public final FrameLayout flContainer;
    public final View placeholder;

    public ActivitySecondAdSplashBinding(View root) {
        super(root);
        flContainer = root.findViewById(R.id.flContainer);
        placeholder = root.findViewById(R.id.placeholder);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, which tells the caller that this binding does not own that
        // variable.
        if (variableId != 12) {
            return false;
        }
        SplashSecondAdViewModel viewModel = (SplashSecondAdViewModel) value;
        // A null flag counts as false, so the placeholder is set GONE and takes no space in the
        // layout.
        observe(viewModel.placeholderVisible, () -> placeholder.setVisibility(
                Boolean.TRUE.equals(viewModel.placeholderVisible.get()) ? View.VISIBLE : View.GONE));
        return true;
    }
}
