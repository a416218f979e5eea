/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.manager;

import android.view.View;

public class MQNativeAd {
    private final View view;

    public MQNativeAd(View view) {
        this.view = view;
    }

    public View getADView() {
        return view;
    }
}
