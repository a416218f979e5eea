/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.callback;

public interface RewardVideoADCallBack {
    void onADLoad();

    void onVideoCached(String path);

    void onAdShow();

    void onReward();

    void onAdFail(int code, String message);

    void onAdClick();

    void onAdClose();

    void onVideoComplete();
}
