/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import adsdk.StandIn;

import java.util.ArrayList;
import java.util.List;

/** initialize starts fetching the mediation config; it arrives later on the main thread. */
public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static void initialize(Context context, String appId) {
        configLoaded = false;
        CALLBACKS.clear();
        StandIn.post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
                callback.configLoad();
            }
            CALLBACKS.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
