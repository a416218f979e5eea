package com.telvovex.p2p.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telvovex.p2p.data.AppRepository;

/**
 * The GroMore splash screen's state; it shares the Pangle splash's layout and loading view.
 */
public class SplashCommonCSJViewModel extends SplashCSJViewModel {
    /**
     * Adds nothing: loadingVisible and its starting value come from SplashCSJViewModel.
     */
    public SplashCommonCSJViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }
}
