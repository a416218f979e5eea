/*
 * bind stores the container and requests one GDT native express ad for the entry's SDK ad id. The
 * SDK callbacks render the loaded ad, put it into the container and report each outcome to the
 * listener. The listener is read at each callback, so setAdListener can be called after bind as
 * long as it runs before the events arrive. A failed render reports -1 rather than an SDK code.
 */
package app.ad.reward.infoflow;

import android.app.Activity;

import android.widget.FrameLayout;

import app.ad.mediation.ui.DensityUtils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.telvovex.p2p.entity.AdInfoDetailEntry;

import java.util.List;

/**
 * Loads one GDT native express ad and, once rendered, puts it into the container given to bind.
 */
public class InfoFlowAdView {
    public Activity activity;
    public FrameLayout container;
    public InfoFlowAdListener listener;
    /**
     * The ad currently held; a later load destroys it and replaces it.
     */
    public NativeExpressADView adView;

    public InfoFlowAdView(Activity activity) {
        this.activity = activity;
    }

    public InfoFlowAdView bind(FrameLayout container, AdInfoDetailEntry adInfo) {
        this.container = container;
        new NativeExpressAD(activity, adInfo.getSdk_ad_id(), new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                // A second load on the same view destroys the earlier ad before keeping the new
                // one.
                if (adView != null) {
                    adView.destroy();
                }
                // Only the first ad is used, since loadAD(1) asks for one.
                adView = ads.get(0);
                adView.render();
            }

            @Override
            public void onNoAD(AdError error) {
                if (listener != null) {
                    listener.onError(error.getErrorCode());
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // Detaches the view from any old parent first, because addView throws for a child
                // that already has a parent.
                DensityUtils.removeFromParent(view);
                // Clears the container so only this ad is shown in it.
                container.removeAllViews();
                container.addView(view);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                if (listener != null) {
                    // -1 marks a render failure, which has no SDK error code.
                    listener.onError(-1);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                if (listener != null) {
                    listener.onADClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                if (listener != null) {
                    listener.onADClose();
                }
            }
        }).loadAD(1);
        // Returns this so setAdListener can be chained onto bind.
        return this;
    }

    public void setAdListener(InfoFlowAdListener listener) {
        this.listener = listener;
    }
}
