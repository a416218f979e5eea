/* Stand-in for the GDT ad SDK (com.qq.e, an ad service not to be had here): see adsdk.StandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adsdk.StandIn;

/** A native express ad's view: render() fills it; it reports exposure once attached, a click, and a close on its "×". */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            FrameLayout ad = StandIn.placeholder(getContext(), StandIn.GDT);
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked(this);
                }
            });
            StandIn.closeMark(ad).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClosed(this);
                }
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onRenderSuccess(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
