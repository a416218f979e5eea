/*
 * Serves two splash layouts that both provide a splash_container and a loading view; setVariable
 * takes only variable id 12 and ties the view model's loadingVisible flag to the loading view.
 */
package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.login.splash.SplashCSJViewModel;

/**
 * The binding of activity_splash_c_s_j and activity_splash_common_c_s_j: the loading view shows
 * while viewModel.loadingVisible.
 */
public class ActivitySplashCSJBinding extends ViewDataBinding {
    public final FrameLayout splashContainer;
    public final View loading;

    public ActivitySplashCSJBinding(View root) {
        super(root);
        splashContainer = root.findViewById(R.id.splash_container);
        loading = root.findViewById(R.id.loading);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, so the caller knows nothing was bound.
        if (variableId != 12) {
            return false;
        }
        SplashCSJViewModel viewModel = (SplashCSJViewModel) value;
        // Null or false hides the loading view with GONE, which frees its space for the container.
        observe(viewModel.loadingVisible, () -> loading.setVisibility(
                Boolean.TRUE.equals(viewModel.loadingVisible.get()) ? View.VISIBLE : View.GONE));
        return true;
    }
}
