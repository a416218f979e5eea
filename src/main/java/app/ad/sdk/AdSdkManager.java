/*
 * Starts the four ad SDKs with the same app id read from the app settings. createAdNative builds a
 * native ad loader from the SDK that init started.
 */
package app.ad.sdk;

import android.app.Activity;
import android.content.Context;

import app.ad.reward.AppSettings;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.moqi.sdk.MQAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Starts the ad SDKs when the app starts.
 */
public class AdSdkManager {
    public static void init(Context context) {
        String appId = AppSettings.getAppId();
        GMMediationAdSdk.initialize(context, appId);
        TTAdSdk.init(context, appId);
        GDTAdSdk.init(context, appId);
        MQAdSdk.init(context, appId);
    }

    /**
     * Uses the ad manager of the SDK started in init, so init must run first.
     */
    public static TTAdNative createAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }
}
