/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk;

import android.content.Context;

public class MQAdSdk {
    public static void init(Context context, String appId) {
    }
}
