/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.callback;

import com.moqi.sdk.manager.MQNativeAd;

public interface FeedNativeAdCallBack {
    void onAdFail(int code, String message);

    void onAdCached(MQNativeAd ad);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
