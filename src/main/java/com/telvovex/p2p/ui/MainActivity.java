/*
 * Builds the home screen in initData: it adds the short-video list fragment, then fills the banner
 * view from the banner entries of AppApplication.adInfoEntry. It also registers foregroundWatcher
 * on the Application, so every activity of the app feeds the started-activity count, not just this
 * one. startedActivities and wasInBackground are shared by the two counting callbacks. When the
 * count returns from 0 after having dropped to 0, showSplashAd runs. onDestroy removes the watcher
 * again.
 */
package com.telvovex.p2p.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ad.reward.AdDispatcher;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.app.AppApplication;
import com.telvovex.p2p.app.BaseActivity;
import com.telvovex.p2p.databinding.PlainBinding;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.smallvideo.SmallVideoListFragment;
import com.telvovex.p2p.widgets.BannerView;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The home screen: the banner of the config's next banner entry above the short-video list; a
 * splash ad each time the app comes back to the foreground.
 */
public class MainActivity extends BaseActivity<PlainBinding, BaseViewModel> {
    public BannerView bannerView;
    /** Started activities of the app; 0 while it is in the background. */
    public int startedActivities;
    /**
     * Set only when the count falls to 0 and cleared on the next start, so the first start after
     * launch, with the flag still false, shows no splash.
     */
    public boolean wasInBackground;

    public final Application.ActivityLifecycleCallbacks foregroundWatcher = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment compares the old count to 0. For example, 0 in the background becomes
            // 1 and the splash shows. Moving between activities gives 1, 2, 1, because the new
            // activity starts before the old one stops, so the count never reaches 0.
            if (startedActivities++ == 0 && wasInBackground) {
                wasInBackground = false;
                showSplashAd();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement, so the flag is set exactly when the last started activity stops, for
            // example 1 becomes 0.
            if (--startedActivities == 0) {
                wasInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public BaseViewModel initViewModel() {
        return new BaseViewModel<>(BaseApplication.getInstance());
    }

    @Override
    public void initData() {
        getApplication().registerActivityLifecycleCallbacks(foregroundWatcher);
        // On recreation the fragment manager restores the earlier fragment, so adding without this
        // check would stack a second list in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_small_video) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_small_video, new SmallVideoListFragment()).commit();
        }
        bannerView = findViewById(R.id.banner_view);
        // A missing config or an empty banner list leaves the banner view with no slots.
        List<AdInfoDetailEntry> entries = AppApplication.adInfoEntry == null ? null : AppApplication.adInfoEntry.getBanner();
        if (entries != null && !entries.isEmpty()) {
            ArrayList<BannerView.Banner> banners = new ArrayList<>();
            // The list goes in empty and is then handed to setBanners, so what showNextBanner adds
            // to it is what the view shows.
            AdDispatcher.showNextBanner(this, banners, entries);
            bannerView.setBanners(banners);
        }
    }

    public void showSplashAd() {
        List<AdInfoDetailEntry> splash = AppApplication.adInfoEntry == null ? null : AppApplication.adInfoEntry.getSplash();
        if (splash != null && !splash.isEmpty()) {
            AdDispatcher.showNextMainSplash(this, splash);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Application holds the callback, which refers to this activity, so leaving it
        // registered would keep counting into a destroyed screen.
        getApplication().unregisterActivityLifecycleCallbacks(foregroundWatcher);
    }
}
