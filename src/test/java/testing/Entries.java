/*
 * Builds ad config entries by parsing JSON through the app's JsonUtil, so they go through the same
 * field mapping as API answers.
 */
package testing;

import app.ad.reward.JsonUtil;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

/** Ad config entries as the API sends them. */
public class Entries {
    public static AdInfoDetailEntry entry(int adId, int sourceId, String sdkAdId, int num) {
        // ad_type is always 1. sdkAdId is pasted between quotes unescaped.
        return JsonUtil.fromJson("{\"ad_id\":" + adId + ",\"ad_type\":1,\"ad_source_id\":" + sourceId
                + ",\"sdk_ad_id\":\"" + sdkAdId + "\",\"num\":" + num + "}", AdInfoDetailEntry.class);
    }
}
