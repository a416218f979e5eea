/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Does nothing here, while the real init sets up the SDK; loads here work without it.
     */
    public static void init(Context context, String appId) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }
}
