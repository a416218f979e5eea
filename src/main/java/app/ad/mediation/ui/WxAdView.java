/*
 * Loads a single native express ad through the mediation SDK, renders it and puts its view into a
 * caller-supplied FrameLayout, reporting through a WxAdListener. showAd stores the container and
 * the ad info, whose getSdk_ad_id value is the id given to GMUnifiedNativeAd. It then calls
 * requestAd, which loads at once when the SDK config is ready or otherwise waits for
 * configCallback. loadAd's callback takes the first returned ad, attaches show, click and render
 * listeners, triggers render and sets a dislike callback. The view reaches the container only on
 * render success, and onAdLoaded fires at that point too.
 */
package app.ad.mediation.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.telvovex.p2p.entity.AdInfoDetailEntry;

import java.util.List;

public class WxAdView {

    /**
     * Used to create GMUnifiedNativeAd, and cast to Activity for the dislike dialog in loadAd.
     */
    public Context context;
    /**
     * Set by showAd; the render-success callback clears it and fills it with the ad view.
     */
    public FrameLayout container;
    /**
     * Set by showAd and read at the start of loadAd, so loadAd must not run before showAd.
     */
    public AdInfoDetailEntry adInfo;
    /**
     * Chooses the requested image height: 190 when true, 0 otherwise.
     */
    public boolean isLargeImage;

    /**
     * Checked for null at every use, so events that come after destroy or before setListener are
     * dropped.
     */
    public WxAdListener listener;
    /**
     * Replaced by a new instance on every loadAd call.
     */
    public GMUnifiedNativeAd unifiedNativeAd;
    /**
     * The first ad from the most recent successful load; its express view is what goes into
     * container.
     */
    public GMNativeAd nativeAd;
    /**
     * Kept in a field so destroy can unregister the same instance; it runs loadAd once the SDK
     * config arrives.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("wangyi", "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    public WxAdView(Context context, boolean isLargeImage) {
        this.context = context;
        this.isLargeImage = isLargeImage;

    }

    public final void loadAd() {
        unifiedNativeAd = new GMUnifiedNativeAd(context, adInfo.getSdk_ad_id());
        //广点通 logo 位置
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 13),
                Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder gdtADBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().
                setNativeAdLogoParams(frameParams);

        // The width is the full display width and the height is 190 or 0; exactly one ad is
        // requested.
        GMAdSlotNative adSlot =
                new GMAdSlotNative.Builder()
                        .setGMAdSlotGDTOption(gdtADBuilder.build())
                        .setAdStyleType(1)//必传参数，声明获取的广告类型
                        .setImageAdSize((int) DensityUtils.getDisplayWidth(context), isLargeImage ? 190 : 0)
                        .setAdCount(1)
                        .build();


        //设置请求广告数量
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setAdCount(1);

        unifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result is an error with no SDK code (-1).
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is used.
                    nativeAd = ads.get(0);
                    // Attached before render() is called below, so the render outcome reaches this
                    // listener.
                    nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                        @Override
                        public void onAdClick() {
                            Log.i("wangyi", "onAdClick");
                            if (listener != null) {
                                listener.onADClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Log.i("wangyi", "onAdShow");
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.i("wangyi", "load feed ad error : " + code + ", " + msg);
                            if (listener != null) {
                                listener.onError(code);
                            }
                        }

                        @Override
                        public void onRenderSuccess(float width, float height) {
                            View view = nativeAd.getExpressView();
                            if (view != null) {
                                // The view is detached first because a View that still has a
                                // parent cannot be added elsewhere. removeAllViews clears any
                                // earlier ad so the container holds only this one.
                                DensityUtils.removeFromParent(view);
                                container.removeAllViews();
                                container.addView(view);
                            }
                            // Success is reported after rendering, not on load. With no express
                            // view nothing was shown, so it is an error.
                            if (listener != null) {
                                if (view != null) {
                                    listener.onAdLoaded();
                                } else {
                                    listener.onError(-1);
                                }
                            }
                        }
                    });

                    //触发渲染
                    nativeAd.render();
                    //设置广告关闭回调
                    nativeAd.setDislikeCallback((Activity) context, new GMDislikeCallback() {
                        @Override
                        public void onSelected(int position, @Nullable String value) {
                            if (listener != null) {
                                listener.onADClose();
                            }
                        }


                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }


                        @Override
                        public void onShow() {

                        }
                    });

                } else {
                    Log.i("wangyi", "on FeedAdLoaded: ad is null!");
                    if (listener != null) {
                        listener.onError(-1);
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                if (listener != null) {
                    listener.onError(adError.code);
                }
                Log.i("wangyi", "load feed ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Loads now if the SDK config is available; otherwise it registers configCallback, which runs
     * loadAd once the config loads.
     */
    public final void requestAd() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            Log.e("wangyi", "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }

    }


    /**
     * Each call overwrites the container and ad info and starts a new request.
     */
    public void showAd(FrameLayout container, AdInfoDetailEntry adInfo) {
        this.container = container;
        this.adInfo = adInfo;
        requestAd();
    }


    /**
     * Unregistering first keeps a pending config load from starting a new request after teardown.
     * Clearing listener drops any late SDK event before both SDK objects are released.
     */
    public void destroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (listener != null) {
            listener = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }

    /**
     * Set this before showAd to hear every outcome; events that come before it is set are lost.
     */
    public void setListener(WxAdListener listener) {
        this.listener = listener;
    }
}
