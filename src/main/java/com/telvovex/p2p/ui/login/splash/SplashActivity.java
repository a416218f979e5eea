package com.telvovex.p2p.ui.login.splash;

import android.os.Bundle;

import app.ad.reward.AdDispatcher;
import app.ad.reward.AppSettings;
import app.kit.core.data.RepositoryFactory;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.app.BaseActivity;
import com.telvovex.p2p.databinding.PlainBinding;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The launcher: fetches the ad config and the home titles, then hands the splash entries to the
 * splash rotation, or goes on as the splash screens do when there are none or the fetch fails.
 */
public class SplashActivity extends BaseActivity<PlainBinding, SplashViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SplashViewModel initViewModel() {
        return new SplashViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
    }

    @Override
    public void initData() {
        // Both fetches start together; only the ad config's event or an error moves the screen on.
        viewModel.fetchAdInfo();
        viewModel.fetchHomeTitleList();
    }

    @Override
    public void initViewObservable() {
        viewModel.adInfoEvent.observe(this, adInfo -> {
            List<AdInfoDetailEntry> splash = adInfo.getSplash();
            if (splash != null && !splash.isEmpty()) {
                AdDispatcher.showNextSplash(this, splash);
            } else {
                jumpNext();
            }
        });
        // An error moves on just as an empty splash list does.
        viewModel.errorEvent.observe(this, v -> jumpNext());
    }

    public final void jumpNext() {
        // Login type 1 means the sex choice was already made; otherwise that choice comes first.
        startActivity(AppSettings.getLoginType() == 1 ? MainActivity.class : SelectorSexActivity.class);
        finish();
    }
}
