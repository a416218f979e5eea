/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
