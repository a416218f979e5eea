/*
 * setBanners rebuilds the flipper from scratch. It stops flipping, clears the old slots, adds one
 * full-size FrameLayout per Banner and lets that Banner fill its own slot. It restarts flipping
 * only when there is more than one slot. Banner.show uses the first non-null ad holder, in the
 * order wx view, info-flow view, native loader. For the native loader it swaps the cached ad view
 * into the slot through a callback.
 */
package com.telvovex.p2p.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import app.ad.mediation.ui.WxAdView;
import app.ad.reward.infoflow.InfoFlowAdView;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;
import com.moqi.sdk.manager.feed.MQFeedNativeLoader;
import com.telvovex.p2p.entity.AdInfoDetailEntry;

import java.util.List;

/**
 * The home banner: one slot a banner, flipping between them; each slot loads and shows its ad.
 */
public class BannerView extends ViewFlipper {
    /**
     * 5000 ms, so each slot stays on screen for 5 seconds.
     */
    public static final int FLIP_MS = 5000;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_MS);
    }

    public void setBanners(List<Banner> banners) {
        // Stopping first keeps the flipper from advancing while its children are removed and
        // re-added.
        stopFlipping();
        removeAllViews();
        for (Banner banner : banners) {
            FrameLayout slot = new FrameLayout(getContext());
            addView(slot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            banner.show(slot);
        }
        // Zero or one banner leaves flipping off. With zero banners the view is empty.
        if (banners.size() > 1) {
            startFlipping();
        }
    }

    /** A banner: its config entry and the ad that fills it (one of the three). */
    public static class Banner {
        public final AdInfoDetailEntry entry;
        public final WxAdView wxAdView;
        public final InfoFlowAdView infoFlowAdView;
        public final MQFeedNativeLoader nativeLoader;
        public final String title;
        public final String imageUrl;
        public final String linkUrl;
        public final boolean isAd;
        public final boolean visible;

        public Banner(AdInfoDetailEntry entry, WxAdView wxAdView, InfoFlowAdView infoFlowAdView,
                      MQFeedNativeLoader nativeLoader, String title, String imageUrl, String linkUrl,
                      boolean isAd, boolean visible) {
            this.entry = entry;
            this.wxAdView = wxAdView;
            this.infoFlowAdView = infoFlowAdView;
            this.nativeLoader = nativeLoader;
            this.title = title;
            this.imageUrl = imageUrl;
            this.linkUrl = linkUrl;
            this.isAd = isAd;
            this.visible = visible;
        }

        /**
         * At most one holder is used, checked in a fixed order. A banner whose three holders are
         * all null leaves its slot empty.
         */
        public void show(FrameLayout slot) {
            if (wxAdView != null) {
                wxAdView.showAd(slot, entry);
            } else if (infoFlowAdView != null) {
                infoFlowAdView.bind(slot, entry);
            } else if (nativeLoader != null) {
                // The callback is set before loadAd, so the cached ad cannot arrive with no one to
                // receive it.
                nativeLoader.setNativeAdCallBack(new FeedNativeAdCallBack() {
                    @Override
                    public void onAdCached(MQNativeAd ad) {
                        // The slot is cleared first, so a second cached ad replaces the first
                        // rather than stacking under it.
                        slot.removeAllViews();
                        slot.addView(ad.getADView());
                    }

                    @Override
                    public void onAdClose() {
                        // Closing empties the slot. The flipper keeps the empty slot in its
                        // rotation.
                        slot.removeAllViews();
                    }

                    @Override
                    public void onAdFail(int code, String message) {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onVideoStartPlay() {
                    }

                    @Override
                    public void onVideoPlayComplete() {
                    }
                });
                nativeLoader.loadAd();
            }
        }
    }
}
