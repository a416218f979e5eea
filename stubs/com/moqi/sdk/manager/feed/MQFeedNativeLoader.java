/* Stand-in for the Moqi ad SDK (com.moqi.sdk, an ad service not to be had here): see adsdk.StandIn. */
package com.moqi.sdk.manager.feed;

import android.content.Context;
import android.view.View;

import adsdk.StandIn;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;

/** A feed ad: its view reports show once attached, a click, and a close on its "×". */
public class MQFeedNativeLoader {
    private final Context context;
    private final String codeId;
    private FeedNativeAdCallBack callBack;

    public MQFeedNativeLoader(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setNativeAdCallBack(FeedNativeAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd() {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (callBack == null) {
                return;
            }
            if (error != 0) {
                callBack.onAdFail(error, "no ad");
                return;
            }
            View ad = StandIn.placeholder(context, StandIn.MOQI);
            ad.setOnClickListener(v -> callBack.onAdClick());
            StandIn.closeMark(ad).setOnClickListener(v -> callBack.onAdClose());
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    callBack.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            callBack.onAdCached(new MQNativeAd(ad));
        });
    }
}
