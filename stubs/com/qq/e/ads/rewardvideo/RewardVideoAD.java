/* Stand-in for the GDT ad SDK (com.qq.e, an ad service not to be had here): see adsdk.StandIn. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import adsdk.StandIn;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/** A rewarded video: shown, it reports show, exposure, complete, reward and close. */
public class RewardVideoAD {
    private final String codeId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (error != 0) {
                listener.onError(new AdError(error, "no ad"));
            } else {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!loaded) {
            StandIn.post(() -> listener.onError(new AdError(StandIn.NO_CODE_ID, "not loaded")));
            return;
        }
        loaded = false;
        StandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    public void showAD(Activity activity) {
        showAD();
    }
}
