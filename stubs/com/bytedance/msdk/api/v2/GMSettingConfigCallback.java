/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
