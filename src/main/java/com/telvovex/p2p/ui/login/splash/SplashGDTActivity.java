/*
 * Shows a full-screen splash ad through the SplashAD SDK, then leaves the screen. It finishes when
 * launched with the "flag" extra, and otherwise opens MainActivity or SelectorSexActivity
 * depending on the stored login type. initData collects the ungranted permissions and reads the ad
 * info from the intent, then either asks for the permissions or loads the ad at once; if it asks,
 * the permission answer starts the load. There are two ways out: checkAndProceed, which needs
 * adDismissed and resumed both true so that navigation waits until the activity is in the
 * foreground, and the 3500 ms postLoad fallback, which acts only if no load or exposure callback
 * has set adExposed.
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
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.telvovex.p2p.app.BaseActivity;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.databinding.ActivitySplashGDTBinding;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

public class SplashGDTActivity extends BaseActivity<ActivitySplashGDTBinding, SplashGDTViewModel> {

    public SplashAD splashAd;
    /**
     * Set when the ad is dismissed or clicked; checkAndProceed only navigates once this and
     * resumed are both true.
     */
    public boolean adDismissed = false;
    /**
     * True between onResume and onPause; checkAndProceed also clears it, so one resume leads to at
     * most one navigation through that path.
     */
    public boolean resumed = false;
    public FrameLayout splashContainer;

    /**
     * Set by onADLoaded as well as onADExposure; once true, the postLoad fallback does nothing and
     * leaving depends on the dismiss path.
     */
    public boolean adExposed;
    /**
     * Read from the boolean "flag" extra, which defaults to false when absent; true means finish
     * back to the caller instead of opening the next screen.
     */
    public boolean launchedWithFlag;
    public int adId;
    public AdInfoDetailEntry adInfo = new AdInfoDetailEntry();
    public String sdkAdId;
    public Handler handler = new Handler();
    public SplashADListener splashListener;
    /**
     * 广告权限
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Filled in initData with each entry of requiredPermissions that is not yet granted; if it
     * stays empty, the ad loads at once and the fallback is scheduled immediately.
     */
    public List<String> missingPermissions = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash_g_d_t;
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SplashGDTViewModel initViewModel() {
        return new SplashGDTViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                this.missingPermissions.add(requiredPermission);
            }
        }
        this.splashContainer = this.findViewById(R.id.splash_container);
        this.launchedWithFlag = getIntent().getBooleanExtra("flag", false);

        //获取外部传递进来的key,ad_id
        this.adInfo = (AdInfoDetailEntry) getIntent().getSerializableExtra("adInfoDetailEntry");
        // adInfo is null when the extra is missing; then sdkAdId and adId stay unset and no ad is
        // loaded.
        if (adInfo != null) {
            sdkAdId = adInfo.getSdk_ad_id();
            adId = adInfo.getAd_id();

            if (!this.missingPermissions.isEmpty()) {
                // Request code 1 is the value onRequestPermissionsResult checks before it starts
                // the fallback and the ad load.
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
            } else {
                loadSplashAd();
            }
        } else {
            // Without ad info there is nothing to show, so the screen leaves at once; postLoad
            // still runs below (with the permissions there) and may post a second navigation.
            if (!launchedWithFlag) {
                goToMainOrLogin();
            } else {
                this.finish();
            }
        }

        // With the permission dialog up, the fallback starts once it is answered.
        if (this.missingPermissions.isEmpty()) {
            postLoad();
        }

    }

    public void loadSplashAd() {
        splashListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i("zhaolin", "onADDismissed");
                adDismissed = true;
                // Navigates right away if the activity is in the foreground; otherwise the next
                // onResume does it.
                checkAndProceed();
            }

            @Override
            public void onNoAD(AdError error) {
                AdReporter.report(1, adInfo.getAd_type(),
                        adInfo.getAd_source_id(), 1, error.getErrorCode(),
                        0, 0, 0);
                Log.i("zhaolin", "onNoAD");
            }

            @Override
            public void onADPresent() {
                Log.i("zhaolin", "onADPresent");
            }

            @Override
            public void onADClicked() {
                Log.i("SplashActivity", "开屏广告被点击了");
                // Marks the ad as dismissed without navigating now; the exit happens on the next
                // onResume, through checkAndProceed.
                adDismissed = true;
                AdReporter.report(3, adInfo.getAd_type(),
                        adInfo.getAd_source_id(), 1, adId,
                        1, 0, 0);
            }

            @Override
            public void onADTick(long l) {
                Log.i("zhaolin", "onADTick");
            }

            @Override
            public void onADExposure() {
                adExposed = true;
                // Hides the view model's placeholder once the ad is actually on screen.
                viewModel.placeholderVisible.set(false);
                // Increments a stored counter, reading it with getNum(2) and writing the new value
                // back through updateSplashTdNum.
                AdNumShowDao.getInstance().updateSplashTdNum(AdNumShowDao.getInstance().getNum(2) + 1);
                AdReporter.report(2, adInfo.getAd_type(),
                        adInfo.getAd_source_id(), 1, adId,
                        1, 0, 0);
                Log.i("SplashActivity", "开屏广告展示了");
            }

            @Override
            public void onADLoaded(long l) {
                // Because the flag is also set on load, a cached ad already cancels the fallback
                // before it is exposed.
                adExposed = true;
                AdReporter.report(4, adInfo.getAd_type(),
                        adInfo.getAd_source_id(), 1, adId,
                        1, 0, 0);
                Log.i("SplashActivity", "开屏广告缓存成功");
            }
        };
        splashAd = new SplashAD(SplashGDTActivity.this, sdkAdId, splashListener, 0);
        // fetchAndShowIn both loads the ad and displays it in splashContainer; every outcome
        // arrives through splashListener.
        splashAd.fetchAndShowIn(this.splashContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkAndProceed();
    }

    public final void checkAndProceed() {
        if (resumed && adDismissed) {
            // Clearing resumed here stops a later dismiss in the same foreground period from
            // navigating a second time.
            resumed = false;
            if (!launchedWithFlag) {
                goToMainOrLogin();
            } else {
                this.finish();
            }
        }
    }

    public final void goToMainOrLogin() {
        adDismissed = false;
        // Login type 1 opens MainActivity and any other value opens SelectorSexActivity; in both
        // cases this activity finishes.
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
        // Back (and Home, if it is delivered) is consumed, so the splash can only be left through
        // the ad callbacks or the fallback.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not checked, so the ad loads whether or not the permissions were
        // granted; the fallback is posted first, so its 3500 ms count from the answer.
        if (requestCode == 1) {
            postLoad();
            loadSplashAd();
        }
    }

    /**
     * Fallback: if no ad was loaded or exposed within 3500 ms of the start or of the permission
     * answer, leave the splash the same way a dismissed ad would.
     */
    public void postLoad() {
        if (launchedWithFlag) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // adExposed is read when the runnable runs, not when it is posted, so a load
                    // or exposure at any point in the 3500 ms cancels this exit.
                    if (!adExposed) {
                        finish();
                    }
                }
            }, 3500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!adExposed) {
                        goToMainOrLogin();
                    }
                }
            }, 3500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the references and removing the pending runnables stops the fallback from
        // acting after the activity is destroyed.
        if (splashAd != null) {
            splashAd = null;
        }
        if (splashListener != null) {
            splashListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
