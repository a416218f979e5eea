/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.callback;

public interface SplashAdCallBack {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onAdCached();

    void onAdComplete();

    void onAdSkipped();

    void onAdFail(int code, String message);
}
