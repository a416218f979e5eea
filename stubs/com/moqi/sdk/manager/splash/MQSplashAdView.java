/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.manager.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.StandIn;

import com.moqi.sdk.callback.SplashAdCallBack;

/** A splash ad view: loaded, it shows, completes and closes after its time, or is skipped on its "×". */
public class MQSplashAdView extends FrameLayout {
    private final String codeId;
    private SplashAdCallBack callBack;
    private final Runnable timeOver = () -> {
        if (callBack != null) {
            callBack.onAdComplete();
            callBack.onAdClose();
        }
    };

    public MQSplashAdView(Activity activity, String codeId, ViewGroup container) {
        super(activity);
        this.codeId = codeId;
    }

    public void setSplashAdCallBack(SplashAdCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Moqi's servers are never contacted: a placeholder is added and reported shown straight after
     * onAdCached, then completes and closes itself after StandIn.SPLASH_MS.
     */
    public void loadAd() {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (callBack == null) {
                return;
            }
            if (error != 0) {
                callBack.onAdFail(error, "no ad");
                return;
            }
            callBack.onAdCached();
            View ad = StandIn.placeholder(getContext(), StandIn.MOQI);
            ad.setOnClickListener(v -> callBack.onAdClick());
            StandIn.closeMark(ad).setOnClickListener(v -> {
                StandIn.cancel(timeOver);
                callBack.onAdSkipped();
                callBack.onAdClose();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            callBack.onAdShow();
            StandIn.postDelayed(timeOver, StandIn.SPLASH_MS);
        });
    }

    public void destroy() {
        StandIn.cancel(timeOver);
        callBack = null;
    }
}
