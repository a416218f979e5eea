/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adsdk.StandIn;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** A splash ad: shown, it reports show, then a dismiss when its time is over or a skip on its "×". */
public class GMSplashAd {
    private final Activity activity;
    private final String codeId;
    private GMSplashAdListener listener;
    private boolean loaded;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdDismiss();
        }
    };

    public GMSplashAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made and the slot and info are ignored, so onAdLoadTimeout is never called,
     * unlike GroMore, which fetches the splash ad over the network.
     */
    public void loadAd(GMAdSlotSplash slot, GdtNetworkRequestInfo info, GMSplashAdLoadCallback callback) {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (error != 0) {
                callback.onSplashAdLoadFail(new AdError(error, "no ad"));
            } else {
                loaded = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    /**
     * A placeholder view stands in for the creative, and it dismisses itself after
     * StandIn.SPLASH_MS instead of after a real ad's countdown.
     */
    public void showAd(ViewGroup container) {
        if (!loaded || listener == null) {
            return;
        }
        View ad = StandIn.placeholder(activity, StandIn.GROMORE);
        ad.setOnClickListener(v -> listener.onAdClicked());
        StandIn.closeMark(ad).setOnClickListener(v -> {
            StandIn.cancel(timeOver);
            listener.onAdSkip();
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        StandIn.postDelayed(timeOver, StandIn.SPLASH_MS);
    }

    public void destroy() {
        StandIn.cancel(timeOver);
        listener = null;
    }
}
