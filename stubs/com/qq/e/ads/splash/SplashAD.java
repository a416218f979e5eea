/* Stand-in for the GDT ad SDK (com.qq.e, an ad service not to be had here): see adsdk.StandIn. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adsdk.StandIn;

import com.qq.e.comm.util.AdError;

/** A splash ad: fetched, it shows in the container and is dismissed when its time is over or on its "×". */
public class SplashAD {
    private final Activity activity;
    private final String codeId;
    private final SplashADListener listener;
    private final Runnable timeOver;

    /**
     * timeoutMs is ignored here; the real SDK reports onNoAD when the fetch runs past it.
     */
    public SplashAD(Activity activity, String codeId, SplashADListener listener, int timeoutMs) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
        timeOver = listener::onADDismissed;
    }

    public void fetchAndShowIn(ViewGroup container) {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (error != 0) {
                listener.onNoAD(new AdError(error, "no ad"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60_000L);
            View ad = StandIn.placeholder(activity, StandIn.GDT);
            ad.setOnClickListener(v -> listener.onADClicked());
            StandIn.closeMark(ad).setOnClickListener(v -> {
                StandIn.cancel(timeOver);
                listener.onADDismissed();
            });
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(StandIn.SPLASH_MS);
            StandIn.postDelayed(timeOver, StandIn.SPLASH_MS);
        });
    }
}
