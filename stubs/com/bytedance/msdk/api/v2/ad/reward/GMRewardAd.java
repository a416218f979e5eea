/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import adsdk.StandIn;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** A rewarded video: showing it reports show, complete, reward and close to the listener set. */
public class GMRewardAd {
    private final String codeId;
    private GMRewardedAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != 0) {
                callback.onRewardVideoLoadFail(new AdError(error, "no ad"));
            } else {
                loaded = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays here: show, complete, reward and close are reported back to back, unlike
     * GroMore, which plays the video before it verifies the reward.
     */
    public void showRewardAd(Activity activity) {
        GMRewardedAdListener shown = listener;
        if (shown == null) {
            return;
        }
        if (!loaded) {
            StandIn.post(() -> shown.onRewardedAdShowFail(new AdError(StandIn.NO_CODE_ID, "not loaded")));
            return;
        }
        loaded = false;
        StandIn.post(() -> {
            shown.onRewardedAdShow();
            shown.onVideoComplete();
            shown.onRewardVerify(new RewardItem());
            shown.onRewardedAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
