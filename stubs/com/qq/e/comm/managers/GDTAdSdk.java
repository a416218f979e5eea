/* Stand-in for the GDT ad SDK (com.qq.e, an ad service not to be had here): see adsdk.StandIn. */
package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Empty here, while the real SDK initializes itself with the app id.
 */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
