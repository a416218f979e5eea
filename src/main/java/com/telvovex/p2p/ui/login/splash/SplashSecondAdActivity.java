/*
 * Shows a splash ad in an MQSplashAdView, then either finishes (when launched with the "flag"
 * extra) or opens MainActivity or SelectorSexActivity depending on the login type. initData builds
 * the ad view, adds it to flContainer and attaches the callback. It loads the ad at once when
 * every permission is granted; otherwise it loads after the permission dialog returns, provided
 * the activity is not finishing. The screen is left through checkAndProceed, once adClosed and
 * resumed are both true, or through the 3500 ms postLoad fallback, when neither onAdShow nor
 * onAdCached has set adShown. onDestroy removes the pending runnables and destroys the ad view.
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
import com.moqi.sdk.callback.SplashAdCallBack;
import com.moqi.sdk.manager.splash.MQSplashAdView;
import com.telvovex.p2p.app.BaseActivity;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.databinding.ActivitySecondAdSplashBinding;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;

import base.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

public class SplashSecondAdActivity extends BaseActivity<ActivitySecondAdSplashBinding, SplashSecondAdViewModel> {

    public MQSplashAdView splashAdView;
    /**
     * Set on click or on close; only close calls checkAndProceed right away, so after a click the
     * exit waits for onResume.
     */
    public boolean adClosed = false;
    /**
     * True between onResume and onPause, and also cleared by checkAndProceed, so that each
     * foreground period navigates at most once.
     */
    public boolean resumed = false;
    /**
     * Set by onAdShow or onAdCached and cleared by onAdFail; its value at the moment the 3500 ms
     * runnable runs decides whether the fallback exits.
     */
    public boolean adShown = false;
    public FrameLayout adContainer;
    /**
     * From the boolean "flag" extra, which defaults to false; true means finish instead of opening
     * the next screen.
     */
    public boolean launchedWithFlag;
    public AdInfoDetailEntry adInfo = new AdInfoDetailEntry();
    public String sdkAdId;
    public int adId;
    public Handler handler = new Handler();
    public String logTag = "test";
    /**
     * 广告权限
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds every required permission that is not yet granted; an empty list means the ad loads
     * and the fallback is scheduled straight from initData.
     */
    public List<String> missingPermissions = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_second_ad_splash;
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SplashSecondAdViewModel initViewModel() {
        return new SplashSecondAdViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                this.missingPermissions.add(requiredPermission);
            }
        }
        launchedWithFlag = getIntent().getBooleanExtra("flag", false);
        //获取外部传递进来的key,ad_id
        adInfo = (AdInfoDetailEntry) getIntent().getSerializableExtra("adInfoDetailEntry");

        adContainer = this.findViewById(R.id.flContainer);
        // With no adInfo extra, no ad view is created, so splashAdView stays null.
        if (adInfo != null) {
            sdkAdId = adInfo.getSdk_ad_id();
            adId = adInfo.getAd_id();

            // The view is created and wired before the permission question is settled, so
            // onRequestPermissionsResult only has to call loadAd on it.
            splashAdView = new MQSplashAdView(SplashSecondAdActivity.this, "" + sdkAdId, adContainer);
            splashAdView.setSplashAdCallBack(new SplashAdCallBack() {
                @Override
                public void onAdClick() {
                    Log.i(logTag, "开屏广告被点击了");
                    // Only marks the ad closed; navigation happens when onResume runs
                    // checkAndProceed after the user returns.
                    adClosed = true;

                    AdReporter.report(3, adInfo.getAd_type(),
                            adInfo.getAd_source_id(), 1, adId,
                            1, 0, 0);
                }

                @Override
                public void onAdClose() {
                    Log.i(logTag, "开屏广告关闭了");
                    adClosed = true;
                    // Navigates immediately if the activity is in the foreground, otherwise at the
                    // next onResume.
                    checkAndProceed();
                }

                @Override
                public void onAdShow() {
                    adShown = true;
                    // Hides the view model's placeholder once the ad is on screen.
                    viewModel.placeholderVisible.set(false);
                    // Increments a stored counter, read with getNum(28) and written back through
                    // updateSplashThirdNum.
                    AdNumShowDao.getInstance().updateSplashThirdNum(AdNumShowDao.getInstance().getNum(28) + 1);
                    AdReporter.report(2, adInfo.getAd_type(),
                            adInfo.getAd_source_id(), 1, adId,
                            1, 0, 0);
                    Log.i(logTag, "开屏广告展示了");
                }

                @Override
                public void onAdCached() {
                    // A cached ad counts as shown, so the fallback will not exit unless a later
                    // onAdFail clears the flag.
                    adShown = true;
                    AdReporter.report(4, adInfo.getAd_type(),
                            adInfo.getAd_source_id(), 1, adId,
                            1, 0, 0);
                    Log.i(logTag, "开屏广告缓存成功");
                }

                @Override
                public void onAdComplete() {
                    Log.i(logTag, "开屏广告播放完成");
                }

                @Override
                public void onAdSkipped() {
                    Log.i(logTag, "开屏广告跳过了");
                }

                // Failure reports, logs and clears adShown, since a cached ad may still fail to
                // display; leaving the screen is left to the 3500 ms fallback.
                @Override
                public void onAdFail(int code, String message) {
                    adShown = false;
                    Log.i(logTag, "开屏广告加载失败" + message);
                    AdReporter.report(1, adInfo.getAd_type(),
                            adInfo.getAd_source_id(), 1, code,
                            0, 0, 0);
                }
            });
            adContainer.addView(splashAdView);
            if (!this.missingPermissions.isEmpty()) {
                // Request code 1 matches the check in onRequestPermissionsResult, which then loads
                // the ad.
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
            } else {
                splashAdView.loadAd();
            }
        } else {
            // No ad info: leave right away; postLoad below is still scheduled (with the permissions
            // there).
            if (!launchedWithFlag) {
                goToMainOrLogin();
            } else {
                finish();
            }
        }
        // With the permission dialog up, the fallback starts once it is answered.
        if (this.missingPermissions.isEmpty()) {
            postLoad();
        }
    }

    public final void goToMainOrLogin() {
        // Login type 1 opens MainActivity and any other value opens SelectorSexActivity; this
        // activity finishes either way.
        if (AppSettings.getLoginType() == 1) {
            startActivity(MainActivity.class);
            finish();
        } else {
            startActivity(SelectorSexActivity.class);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (and Home, if delivered) is swallowed, so only the ad callbacks or the fallback can
        // end the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkAndProceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity may already have finished before the dialog returns; loading then is
        // skipped.
        if (!isFinishing()) {
            // The grant results are ignored, so the ad loads whether or not the user allowed the
            // permissions; the fallback is posted first so it counts from the answer.
            if (requestCode == 1) {
                postLoad();
                // splashAdView is non-null here, because initData only requests permissions after
                // creating it.
                splashAdView.loadAd();
            }
        }
    }

    public final void checkAndProceed() {
        if (resumed && adClosed) {
            // Clearing resumed prevents a repeated close callback in the same foreground period
            // from navigating again.
            resumed = false;
            if (!launchedWithFlag) {
                goToMainOrLogin();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, false, R.color.black);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending fallback runnables are removed before the handler is dropped, so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (splashAdView != null) {
            splashAdView.destroy();
        }
    }

    /**
     * After 3500 ms (from the start or the permission answer) with no ad shown or cached, finish or
     * go on to the next screen.
     */
    public void postLoad() {
        if (launchedWithFlag) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // adShown is read when the runnable fires, so a show or cache at any time in
                    // the 3500 ms cancels this exit, while a failure before then restores it.
                    if (!adShown) {
                        finish();
                    }
                }
            }, 3500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!adShown) {
                        goToMainOrLogin();
                    }
                }
            }, 3500);
        }
    }
}
