/* Stand-in for the GDT ad SDK (com.qq.e, an ad service not to be had here): see adsdk.StandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;

import adsdk.StandIn;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String codeId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String codeId, NativeExpressADListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * Builds exactly count views without any request, unlike GDT, which fetches up to count ads
     * from its servers.
     */
    public void loadAD(int count) {
        int error = StandIn.loadError(codeId);
        StandIn.post(() -> {
            if (error != 0) {
                listener.onNoAD(new AdError(error, "no ad"));
                return;
            }
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
