/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.adapter.gdt;

public class GdtNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String codeId) {
    }
}
