package com.telvovex.p2p.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.telvovex.p2p.data.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * A splash screen's state: the placeholder shows until the ad is exposed.
 */
public class SplashGDTViewModel extends BaseViewModel<AppRepository> {
    /**
     * True from the start, so the placeholder covers the screen until the ad is exposed.
     */
    public ObservableField<Boolean> placeholderVisible = new ObservableField<>(true);

    public SplashGDTViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }
}
