package com.telvovex.p2p.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.telvovex.p2p.data.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * A splash screen's state: the loading view shows until the ad shows.
 */
public class SplashCSJViewModel extends BaseViewModel<AppRepository> {
    /**
     * True from the start, so the loading view covers the screen until the ad shows.
     */
    public ObservableField<Boolean> loadingVisible = new ObservableField<>(true);

    public SplashCSJViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }
}
