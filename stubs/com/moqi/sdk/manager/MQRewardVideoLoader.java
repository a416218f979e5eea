/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.manager;

import android.app.Activity;
import android.content.Context;

import adsdk.StandIn;

import com.moqi.sdk.callback.RewardVideoADCallBack;

/** A rewarded video: loaded, it reports load then cached; shown, show, complete, reward and close. */
public class MQRewardVideoLoader {
    private final String codeId;
    private RewardVideoADCallBack callBack;
    private boolean loaded;

    public MQRewardVideoLoader(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void setRewardVideoADCallBack(RewardVideoADCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAD() {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (callBack == null) {
                return;
            }
            if (error != 0) {
                callBack.onAdFail(error, "no ad");
            } else {
                loaded = true;
                callBack.onADLoad();
                callBack.onVideoCached("cache/" + codeId + ".mp4");
            }
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || callBack == null) {
            return;
        }
        loaded = false;
        RewardVideoADCallBack shown = callBack;
        StandIn.post(() -> {
            shown.onAdShow();
            shown.onVideoComplete();
            shown.onReward();
            shown.onAdClose();
        });
    }

    public void onDestroy() {
        callBack = null;
        loaded = false;
    }
}
