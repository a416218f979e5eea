/*
 * Loads a rewarded video ad through the mediation SDK for one ad unit id and passes SDK events to
 * a single GroMoreRewardCallback. requestAd is the entry point: it loads at once when the SDK
 * config is ready, or registers configCallback so loading starts when the config arrives. loadAd
 * builds the slot from the activity's current orientation and the app's user id, and its load
 * callback reports readiness or failure. mRewardLoadListener forwards show, click, close,
 * completion, skip and reward events whenever the SDK invokes it. destroy detaches the config
 * callback and the caller's listener, then releases the ad.
 */
package app.ad.mediation.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import app.ad.reward.AppSettings;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

public class GmRewardHolder {
    /**
     * Hosts the ad and supplies the orientation that loadAd reads.
     */
    public Activity activity;
    public String codeId;
    public GMRewardAd rewardAd;
    /**
     * May be null; every call to it below is guarded, so events that come before setListener or
     * after destroy are dropped.
     */
    public GroMoreRewardCallback listener;


    public GmRewardHolder(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    /**
     * Kept in a field so that destroy can unregister the same instance; the SDK calls configLoad
     * once its config is available, which starts the load.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    public void requestAd() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }

    }


    /**
     * Maps SDK show-time events onto the caller's callback. onVideoError only logs and never
     * reaches the caller, and onRewardVerify passes on only the fact of a reward, not the
     * RewardItem.
     */
    public GMRewardedAdListener mRewardLoadListener = new GMRewardedAdListener() {

        @Override
        public void onRewardedAdShow() {
            Log.d("wangyi", "onRewardedAdShow");
            if (listener != null) {
                listener.onRewardedAdShow();
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (listener != null) {
                // A show failure goes through the same onError as a load failure and carries only
                // the SDK's numeric code.
                listener.onError(adError.code);
            }
            Log.d("wangyi", "onRewardedAdShowFail, errCode: " + adError.message + ", errMsg: " + adError.code);
        }


        @Override
        public void onRewardClick() {

            if (listener != null) {
                listener.onRewardClick();
            }

            Log.d("wangyi", "onRewardClick");


        }

        @Override
        public void onRewardedAdClosed() {
            if (listener != null) {
                listener.onRewardedAdClosed();
            }
            Log.d("wangyi", "onRewardedAdClosed");

        }

        @Override
        public void onVideoComplete() {
            Log.d("wangyi", "onVideoComplete");
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            Log.d("wangyi", "onVideoError");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            if (listener != null) {
                listener.onReward();
            }
            Log.d("wanngyi", "onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }

        }

    };


    //激励视频加载请求广告
    public final void loadAd() {

        Log.i("wangyi", "代码位：" + codeId);

        // Each call releases the previous rewardAd and replaces it with a new instance.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = new GMRewardAd(activity, codeId);


        // Landscape maps to 2 and every other orientation maps to 1, including an undefined one;
        // for example, ORIENTATION_LANDSCAPE sends 2.
        int mOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                2 : 1;

        // 激励视频配置信息
        Map<String, String> extraMap = new HashMap<String, String>();
        // Per-network custom data keyed by network name, handed to the SDK through setCustomData
        // below.
        extraMap.put("pangle", "pangle media_extra");
        extraMap.put("gdt", "gdt custom data");

        // The video starts muted at volume 0.3 and plays on a SurfaceView; the user id is turned
        // into a string by concatenation.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true) // 设置是否静音。true:静音 false:不静音
                .setVolume(0.3f) // 设置音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setCustomData(extraMap) // 设置 extraMap，用于向sdk传递自定义的信息
                .setUserID("" + AppSettings.getUserId()) // 设置用户id
                .setUseSurfaceView(true) // 使用SurfaceView播放视频
                .setOrientation(mOrientation) // 设置横竖屏方向
                .build();


        //激励视频对象加载广告
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                Log.i("wangyi", "onRewardVideoCached....缓存成功");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                if (listener != null) {
                    // A load failure reaches the caller only as the SDK error code.
                    listener.onError(adError.code);
                }
                Log.e("wangyi", "load RewardVideo ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onRewardVideoAdLoad() {
                Log.i("wangyi", "onRewardVideoAdLoad");
                if (listener != null) {
                    listener.onRewardVideoCached();
                }
            }
        });

    }


    /**
     * Unregistering first keeps a late config load from calling loadAd on a holder that has been
     * torn down. Clearing listener stops later SDK events from reaching the caller.
     */
    public void destroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (mRewardLoadListener != null) {
            mRewardLoadListener = null;
        }

        if (listener != null) {
            listener = null;
        }

        if (rewardAd != null) {
            rewardAd.destroy();
        }

    }

    /**
     * Can be called before or after requestAd; it replaces any earlier callback.
     */
    public void setListener(GroMoreRewardCallback listener) {
        this.listener = listener;
    }
}
