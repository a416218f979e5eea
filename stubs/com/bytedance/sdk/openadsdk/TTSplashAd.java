/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, an ad service not to be had here): see adsdk.StandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adsdk.StandIn;

/**
 * A splash ad. Its view reports the show just after it is attached, a click when clicked, a skip on its "×"
 * and the time over after StandIn.SPLASH_MS. When its time is over and a click-eye listener takes
 * it, the listener is asked to start the shrink animation; splashClickEyeAnimationFinish ends it.
 */
public class TTSplashAd {
    private final View view;
    private final int[] clickEyeSizeDp;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;

    public TTSplashAd(Context context, int[] clickEyeSizeDp) {
        this.clickEyeSizeDp = clickEyeSizeDp;
        view = StandIn.placeholder(context, StandIn.PANGLE);
        Runnable timeOver = () -> {
            if (clickEyeListener != null && clickEyeListener.isSupportSplashClickEye(true)) {
                clickEyeListener.onSplashClickEyeAnimationStart();
            }
            if (listener != null) {
                listener.onAdTimeOver();
            }
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                StandIn.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                    }
                });
                StandIn.postDelayed(timeOver, StandIn.SPLASH_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        StandIn.closeMark(view).setOnClickListener(v -> {
            StandIn.cancel(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always browser here, while a real ad reports its own type, which may be download.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * Ignored here; the real listener hears a download ad's progress.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    /** The shrunk window's size in dp, or null when the ad has none. */
    public int[] getSplashClickEyeSizeToDp() {
        return clickEyeSizeDp;
    }

    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
