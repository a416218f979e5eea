/*
 * The rewarded video events that GdtRewardLoader forwards from the SDK; onError carries the SDK's
 * error.
 */
package app.core.main.ad.gdt;

import com.qq.e.comm.util.AdError;

/**
 * Events of a GdtRewardLoader's rewarded video.
 */
public interface GdtRewardCallback {
    void onVideoCached();

    void onAdShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
