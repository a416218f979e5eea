/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adsdk.StandIn;

/** Loads splash ads; made by TTAdSdk.getAdManager().createAdNative. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Ignores timeoutMs, so onTimeout never comes, unlike the real SDK.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        int error = StandIn.loadError(slot.codeId);
        StandIn.post(() -> {
            if (error != 0) {
                listener.onError(error, "no ad");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, null));
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
