/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
