/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adsdk.StandIn;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

/** A native express ad: render() makes its view; a click on it reports a click, its "×" a dislike. */
public class GMNativeAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislike;
    private View view;

    public GMNativeAd(Context context) {
        this.context = context;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            view = StandIn.placeholder(context, StandIn.GROMORE);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            StandIn.closeMark(view).setOnClickListener(v -> {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣");
                }
            });
            listener.onRenderSuccess(-1, -2);
            StandIn.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        });
    }

    public View getExpressView() {
        return view;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislike = callback;
    }

    public void destroy() {
        listener = null;
        dislike = null;
    }
}
