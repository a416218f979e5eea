/*
 * Shows a mediated splash ad that renders itself into splashContainer through GMSplashAd.showAd,
 * then opens the next screen or just finishes when the "flag" extra is true. initData reads the ad
 * entry and flag from the intent, then either requests missing permissions or loads the ad at
 * once. postLoad arms a 4000 ms fallback that leaves unless adShown has been set. The shared
 * adListener field sets adShown when the ad shows, and sets adDismissed on a click, skip or
 * dismissal. tryNavigate leaves only when adDismissed and resumed both hold. onDestroy removes
 * pending runnables, destroys the ad and drops the listener.
 */
package com.telvovex.p2p.ui.login.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.kit.core.data.RepositoryFactory;
import app.ad.reward.AdReporter;
import app.ad.reward.AppSettings;

import com.bigsea.bsfilms.R;
import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.telvovex.p2p.app.BaseActivity;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.databinding.ActivitySplashCSJBinding;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

public class SplashCommonCSJActivity extends BaseActivity<ActivitySplashCSJBinding, SplashCommonCSJViewModel> {


    public String sdkAdId;
    public int adId;

    public FrameLayout splashContainer;
    /**
     * A new ad is created by each loadSplashAd call, and it is destroyed and nulled in onDestroy.
     */
    public GMSplashAd splashAd;
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * When true, every exit path calls finish() instead of jumpNext().
     */
    public boolean flagExtra;
    public List<String> deniedPermissions = new ArrayList<>();
    public boolean resumed = false, adDismissed = false;
    public Handler handler = new Handler();
    public AdInfoDetailEntry adInfo = new AdInfoDetailEntry();
    /**
     * Set on load success and again in onAdShow, and cleared by onAdShowFail. While it is false,
     * the postLoad runnable moves the screen on.
     */
    public boolean adShown = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash_common_c_s_j;
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SplashCommonCSJViewModel initViewModel() {
        return new SplashCommonCSJViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        for (String perm : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(perm);
            }
        }
        splashContainer = findViewById(R.id.splash_container);
        flagExtra = getIntent().getBooleanExtra("flag", false);
        adInfo = (AdInfoDetailEntry) getIntent().getSerializableExtra("adInfoDetailEntry");
        // A missing extra leaves adInfo null, and the screen then leaves without loading anything.
        // The ad callbacks read adInfo only on the non-null path.
        if (adInfo != null) {
            sdkAdId = adInfo.getSdk_ad_id();
            adId = adInfo.getAd_id();
            // A pending permission request defers both the ad load and the fallback to
            // onRequestPermissionsResult.
            if (!deniedPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
            } else {
                loadSplashAd();
            }
        } else {
            if (!flagExtra) {
                jumpNext();
            } else {
                finish();
            }
        }
        // With the permission dialog up, the fallback starts once it is answered.
        if (deniedPermissions.isEmpty()) {
            postLoad();
        }
    }

    /**
     * Created with the activity and shared by every load. The callbacks read viewModel and adInfo,
     * which are set before any ad is requested.
     */
    public GMSplashAdListener adListener = new GMSplashAdListener() {

        /**
         * 展示
         */
        @Override
        public void onAdShow() {
            Log.d("SplashActivity", "onAdShow");
            adShown = true;
            // Hides the loading indicator once the ad is really visible, and counts the
            // impression.
            viewModel.loadingVisible.set(false);
            AdNumShowDao.getInstance().updateSplashWxNum();
            AdReporter.report(2, adInfo.getAd_type(), adInfo.getAd_source_id(), 1, adId, 1, 0, 0);
        }

        /**
         * 展示失败
         */
        @Override
        public void onAdShowFail(@NonNull AdError adError) {
            // A show failure does not leave by itself. Clearing adShown lets the fallback runnable
            // move the screen on if it has not fired yet.
            adShown = false;
            Log.d("SplashActivity", "onAdShowFail");
        }

        /**
         * 点击
         */
        @Override
        public void onAdClicked() {
            Log.d("SplashActivity", "onAdClicked");
            // A click only marks the ad as done. onResume then leaves through tryNavigate when the
            // user comes back.
            adDismissed = true;
            AdReporter.report(3, adInfo.getAd_type(), adInfo.getAd_source_id(), 1, adId, 1, 0, 0);
        }

        /**
         * 倒计时结束
         */
        @Override
        public void onAdDismiss() {
            Log.d("SplashActivity", "开屏广告倒计时结束");
            // If the activity is resumed, tryNavigate leaves at once. Otherwise it waits for
            // onResume.
            adDismissed = true;
            tryNavigate();

        }

        /**
         * 点击跳过按钮后回调
         */
        @Override
        public void onAdSkip() {
            Log.d("SplashActivity", "onAdSkip");
            adDismissed = true;
            tryNavigate();
        }
    };

    public final void loadSplashAd() {
        //穿山甲开屏相关代码
        splashAd = new GMSplashAd(this, sdkAdId);
        splashAd.setAdSplashListener(adListener);
        // The slot asks for a creative of full screen size with a 3500 time limit, shorter than
        // the 4000 ms fallback.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
                .setTimeOut(3500)
                .setSplashButtonType(1) //设置开屏点击按钮类型
                .setDownloadType(1)
                .setForceLoadBottom(true)
                .build();
        //发起开屏广告请求  传入AdSolt参数 和请求回调监听

        GdtNetworkRequestInfo gdtNetworkRequestInfo = new GdtNetworkRequestInfo(AppSettings.getAppId(), sdkAdId);
        // The request also carries a network request pairing the app id with the same ad id.
        splashAd.loadAd(adSlot, gdtNetworkRequestInfo,
                new GMSplashAdLoadCallback() {

                    //加载失败的回调
                    @Override
                    public void onSplashAdLoadFail(@NonNull AdError adError) {
                        // A screen that has already left (the fallback) starts nothing more.
                        if (!flagExtra && !isFinishing()) {
                            jumpNext();
                        } else {
                            finish();
                        }
                        // The failure is still reported after leaving, because finish() does not
                        // stop this method.
                        AdReporter.report(1, adInfo.getAd_type(), adInfo.getAd_source_id(), 1, adError.code, 0, 0, 0);
                        Log.d("SplashActivity", adError.message);
                    }

                    //加载超时的回调
                    @Override
                    public void onAdLoadTimeout() {

                    }

                    //开屏广告加载成功的回调
                    @Override
                    public void onSplashAdLoadSuccess() {
                        // adShown is set before showAd runs, so from here on the fallback does not
                        // leave unless onAdShowFail clears the flag again.
                        adShown = true;
                        if (splashAd != null) {
                            splashContainer.removeAllViews();
                            splashAd.showAd(splashContainer);
                        }
                        Log.e("SplashActivity", "load splash ad success ");
                    }
                });
    }

    /**
     * Example: a skip arrives while paused, so adDismissed is true and resumed is false, and
     * nothing happens. onResume then calls this again and the screen leaves. Resetting resumed
     * keeps a second call from navigating twice.
     */
    public final void tryNavigate() {
        //广告已关闭且页面在前台时才跳转
        if (resumed && adDismissed) {
            resumed = false;
            if (!flagExtra) {
                jumpNext();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending runnables stops the fallback from calling jumpNext() or finish() after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        if (adListener != null) {
            adListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so only the ad callbacks and the fallback can end the
        // splash.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are ignored. The fallback is armed and the ad requested whatever the user
        // answered.
        if (requestCode == 1) {
            postLoad();
            loadSplashAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        tryNavigate();
    }


    /**
     * This fallback leaves the screen 4000 ms after initData, or after the permission answer,
     * unless an ad load or show has set adShown.
     */
    public void postLoad() {

        // adShown is read only when the runnable fires, so a show at any time during the delay
        // prevents the exit.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adShown) {
                    if (!flagExtra) {
                        jumpNext();
                    } else {
                        finish();
                    }
                }
            }
        }, 4000);
    }

    /**
     * Opens MainActivity when the stored login type is 1 and SelectorSexActivity otherwise, and
     * finishes in both cases so the splash leaves the back stack.
     */
    public final void jumpNext() {
        adDismissed = false;
        if (AppSettings.getLoginType() == 1) {
            startActivity(MainActivity.class);
            finish();
        } else {
            startActivity(SelectorSexActivity.class);
            finish();
        }
    }


}
