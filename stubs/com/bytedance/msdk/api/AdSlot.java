/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api;

public class AdSlot {
    public static class Builder {
        public Builder setAdCount(int count) {
            return this;
        }
    }
}
