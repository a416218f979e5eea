/*
 * Shows one full-screen splash ad, then opens the main screen or the sex-selection screen, or just
 * finishes when the "flag" extra is true. initData reads the ad entry from the intent, checks
 * permissions, and then either asks for the missing ones, loads the ad, or leaves at once;
 * postLoad arms a timed fallback that leaves if no ad view was attached. The load listener puts
 * the ad view in splashContainer and registers interaction callbacks that set adDismissed.
 * tryNavigate leaves only when adDismissed and resumed are both true, so a dismissal while in the
 * background waits for onResume. The nested listener runs the click-eye animation through
 * SplashClickEyeManager and can finish the activity when it ends.
 */
package com.telvovex.p2p.ui.login.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ad.sdk.AdSdkManager;
import app.kit.core.data.RepositoryFactory;
import app.ad.reward.AdReporter;
import app.ad.reward.AppSettings;
import app.ad.mediation.ui.SplashClickEyeManager;

import com.bigsea.bsfilms.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telvovex.p2p.app.BaseActivity;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.databinding.ActivitySplashCSJBinding;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

public class SplashCSJActivity extends BaseActivity<ActivitySplashCSJBinding, SplashCSJViewModel> {


    /**
     * Assigned in bindClickEye only when an ad view exists, so it stays null if no ad loads.
     */
    public SplashClickEyeListener clickEyeListener;
    public SplashClickEyeManager clickEyeManager;
    public TTAdNative ttAdNative;
    public String sdkAdId;
    public int adId;

    public FrameLayout splashContainer;
    /**
     * Each entry is checked in initData, and those not yet granted are requested together under
     * request code 1.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Read from the "flag" extra and false when it is absent. When true, every exit path calls
     * finish() instead of jumpNext(), so control returns to whatever started this screen.
     */
    public boolean flagExtra;
    /**
     * Filled once in initData. When it is non-empty, both the ad load and the fallback wait for
     * onRequestPermissionsResult.
     */
    public List<String> deniedPermissions = new ArrayList<>();
    /**
     * resumed follows onResume/onPause. useExpressAd picks the express-size slot over the
     * image-size slot in loadSplashAd. adDismissed is set by a click, a skip or the end of the
     * countdown.
     */
    public boolean resumed = false, useExpressAd = false, adDismissed = false;
    /**
     * Bound to the looper of the constructing thread, which is the main thread for an activity.
     * onDestroy clears its pending runnables and nulls it.
     */
    public Handler handler = new Handler();
    /**
     * initData replaces this default with the intent extra, so it can become null. The ad
     * callbacks read it, but they exist only on the path where it is non-null.
     */
    public AdInfoDetailEntry adInfo = new AdInfoDetailEntry();
    /**
     * Set true only once an ad view has been added to splashContainer. The postLoad runnable
     * leaves only while it is still false.
     */
    public boolean adShown = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash_c_s_j;
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SplashCSJViewModel initViewModel() {
        return new SplashCSJViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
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
        ttAdNative = AdSdkManager.createAdNative(this);
        flagExtra = getIntent().getBooleanExtra("flag", false);
        // getSerializableExtra returns null when the extra is missing, which sends control to the
        // no-ad branch below.
        adInfo = (AdInfoDetailEntry) getIntent().getSerializableExtra("adInfoDetailEntry");
        if (adInfo != null) {
            sdkAdId = adInfo.getSdk_ad_id();
            adId = adInfo.getAd_id();
            // A pending permission request defers the ad load to onRequestPermissionsResult. That
            // callback runs whatever the user answers.
            if (!deniedPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
            } else {
                loadSplashAd();
            }
        } else {
            // With no ad entry there is nothing to show, so the screen leaves immediately.
            if (!flagExtra) {
                jumpNext();
            } else {
                finish();
            }
        }
        // postLoad() is scheduled on every path but the permission dialog's, including the
        // null-adInfo path that already called jumpNext() or finish(). In that case the runnable
        // can fire again on a finishing activity unless onDestroy has cleared the handler first.
        // With the dialog up, the fallback starts once it is answered.
        if (deniedPermissions.isEmpty()) {
            postLoad();
        }
    }

    /**
     * Both slot kinds ask for a 1080x1920 creative under the code id taken from sdkAdId. The 3000
     * passed last to loadSplashAd is the load time limit in milliseconds, which is shorter than
     * the 3500 ms fallback in postLoad.
     */
    public final void loadSplashAd() {
        AdSlot adSlot;
        if (useExpressAd) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(sdkAdId + "")
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(sdkAdId + "")
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // When ttAdNative is null no request is made, and only the postLoad fallback can move the
        // screen on.
        if (ttAdNative != null)
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, String message) {
                    Log.d("SplashActivity", String.valueOf(message));
                    // The load failure is reported with the SDK error code before the screen
                    // leaves.
                    AdReporter.report(1, adInfo.getAd_type(), adInfo.getAd_source_id(), 1, code, 0, 0, 0);
                    // A screen that has already left (the fallback) starts nothing more.
                    if (!flagExtra && !isFinishing()) {
                        jumpNext();
                    } else {
                        finish();
                    }
                }

                @MainThread
                @Override
                public void onTimeout() {
                    Log.i("SplashActivity", "开屏广告加载超时");
                    if (!flagExtra && !isFinishing()) {
                        jumpNext();
                    } else {
                        finish();
                    }
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    Log.d("SplashActivity", "开屏广告请求成功");
                    // A null ad returns without leaving, but adShown stays false, so the fallback
                    // still moves the screen on.
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    //绑定
                    bindClickEye(ad, view);
                    // The activity may already be finishing, for example after the fallback fired.
                    // In that case the view is not attached and nothing more is started.
                    if (view == null || splashContainer == null || isFinishing()) {
                        adShown = false;
                        if(!flagExtra && !isFinishing()){
                            jumpNext();
                        }else {
                            finish();
                        }
                    } else {
                        // Once adShown is true, the already-posted fallback runnable still fires
                        // but does nothing, so from here on leaving depends on the interaction
                        // callbacks.
                        adShown = true;
                        splashContainer.removeAllViews();
                        splashContainer.addView(view);
                    }


                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d("SplashActivity", "onAdClicked");
                            // A click only marks the ad as done. Leaving happens in onResume
                            // through tryNavigate, once the user comes back from whatever the
                            // click opened.
                            adDismissed = true;
                            AdReporter.report(3, adInfo.getAd_type(), adInfo.getAd_source_id(), 1, adId, 1, 0, 0);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d("SplashActivity", "onAdShow");
                            // Hides the loading indicator once the ad is actually visible, and
                            // counts the impression through AdNumShowDao.
                            viewModel.loadingVisible.set(false);
                            AdNumShowDao.getInstance().updateSplashWxNum();
                            AdReporter.report(2, adInfo.getAd_type(), adInfo.getAd_source_id(), 1, adId, 1, 0, 0);
                        }

                        @Override
                        public void onAdSkip() {
                            Log.d("SplashActivity", "onAdSkip");
                            adDismissed = true;
                            // During the skip the activity is usually resumed, so tryNavigate
                            // leaves right away. Otherwise onResume completes it later.
                            tryNavigate();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d("SplashActivity", "开屏广告倒计时结束");
                            adDismissed = true;
                            tryNavigate();
                        }
                    });

                    // A download listener is attached only to ads whose interaction type is a
                    // download. Its callbacks only log progress states.
                    if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            public boolean hasShow = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!hasShow) {
                                    hasShow = true;
                                }

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.i("SplashActivity", "下载暂停...");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.i("SplashActivity", "下载失败...");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.i("SplashActivity", "下载完成...");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Log.i("SplashActivity", "安装完成...");
                            }
                        });
                    }

                }
            }, 3000);
    }

    /**
     * Example: the countdown ends while the app is paused. adDismissed becomes true but resumed is
     * false, so nothing happens. onResume then sets resumed and calls this again, and the screen
     * leaves. Resetting resumed first keeps a second caller from navigating twice.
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
        // Detaching the ad view and dropping pending runnables stops the fallback from running
        // after destruction.
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the splash cannot be dismissed by key and its exit stays
        // controlled by the ad and fallback paths.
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
        // Only request code 1 is handled, and grant results are ignored. The fallback is armed
        // first, then the ad is requested, whether or not the permissions were granted.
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

    //######################开屏相关代码#########################
    public final void bindClickEye(TTSplashAd ad, View view) {
        // The listener gets splashContainer as the view to animate, with autoFinish set to true.
        // The shared manager is then attached to the ad, its view and the window's decor view.
        if (ad != null && view != null) {
            clickEyeListener = new SplashClickEyeListener(this, ad, splashContainer,
                    true);
            ad.setSplashClickEyeListener(clickEyeListener);
            //创建SplashClickEyeManager,只需要创建一次实例
            clickEyeManager = SplashClickEyeManager.getInstance();
            //绑定SplashView
            clickEyeManager.attach(ad, view, getWindow().getDecorView());
        }
    }


    /**
     * This is a fallback that leaves the screen 3500 ms after initData, or after the permission
     * answer, if no ad view has been attached.
     */
    public void postLoad() {

        // The runnable checks adShown only when it fires, so an ad attached at any point during
        // the delay prevents the exit.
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
        }, 3500);
    }

    /**
     * Clears adDismissed, then opens MainActivity when the stored login type is 1 and
     * SelectorSexActivity otherwise. Both branches finish this activity, so the splash is not kept
     * in the back stack.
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

    /**
     * Bridges the SDK click-eye callbacks to the shared manager. The activity is held through a
     * SoftReference, which the garbage collector may clear, so each use checks it first.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        public SoftReference<Activity> activityRef;
        public TTSplashAd splashAd;
        public View splashView;
        public boolean autoFinish = false;

        public SplashClickEyeListener(Activity activity, TTSplashAd splashAd, View splashView,
                               boolean autoFinish) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.splashView = splashView;
            this.autoFinish = autoFinish;
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            SplashClickEyeManager.getInstance().setShowing(isSupport);
            // The support flag is recorded for SplashClickEyeManager, but returning false reports that
            // this activity does not take over the click-eye display itself.
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            // With autoFinish set, the small-window animation starts as soon as the SDK asks for
            // it.
            if (autoFinish) {
                startClickEyeAnimation();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            boolean isClickEyeActive = clickEyeManager.isShowing();
            // This finishes only when the manager reports that the click-eye view is active.
            // clearSplashAd afterwards drops the ad before the next splash.
            if (autoFinish && isClickEyeActive) {
                finishActivity();
            }
            clickEyeManager.clearSplashAd();
        }

        public final void finishActivity() {
            // Returns quietly when the reference has already been cleared.
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        public final void startClickEyeAnimation() {

            // Does nothing unless the activity, the ad and the view to animate are all still
            // present.
            if (activityRef.get() == null || splashAd == null || splashView == null) {
                return;
            }
            SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            // The content root serves as both the decor and the target container passed to the
            // manager.
            final ViewGroup decorView = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
            clickEyeManager.startAnimation(splashView, decorView, decorView, new SplashClickEyeManager.ClickEyeCallback() {
                @Override
                public void onStart(int progress) {
                }

                @Override
                public void onEnd() {
                    // The ad is told when the animation has ended, so the SDK can move on to its
                    // finish callback.
                    if (splashAd != null) {
                        splashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }
    }

}
