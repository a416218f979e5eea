/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import adsdk.StandIn;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String codeId;
    private boolean destroyed;

    public GMUnifiedNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    /**
     * The slot is ignored and nothing is fetched: success always gives a one-ad list, unlike
     * GroMore, which requests ads from its servers.
     */
    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != 0) {
                callback.onAdLoadedFail(new AdError(error, "no ad"));
            } else {
                callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context)));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
