/*
 * Each SDK event reaches the callback through a listener that reads the callback field when the
 * event arrives. Events are therefore dropped before prepare and after release. The SDK's load
 * event is not forwarded, so onVideoCached is the first sign a caller gets that the ad can be
 * shown. Calling prepare again replaces both the ad and the callback.
 */
package app.core.main.ad.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * A GDT rewarded video for one code id. prepare makes rewardVideoAd with its events going to the
 * callback; the caller loads and shows it. release drops the ad and the callback.
 */
public class GdtRewardLoader {
    public Context context;
    public String codeId;
    public RewardVideoAD rewardVideoAd;
    public GdtRewardCallback callback;

    public GdtRewardLoader(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void prepare(GdtRewardCallback callback) {
        this.callback = callback;
        // The listener reads the outer field, not the prepare argument, so release stops events
        // even while the SDK still holds this listener.
        rewardVideoAd = new RewardVideoAD(context, codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onAdShow();
                }
            }

            @Override
            public void onADExpose() {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onADExpose();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onReward();
                }
            }

            @Override
            public void onADClick() {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onADClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onADClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                if (GdtRewardLoader.this.callback != null) {
                    GdtRewardLoader.this.callback.onError(adError);
                }
            }
        });
    }

    /**
     * Only drops the references; prepare must run again before another load.
     */
    public void release() {
        rewardVideoAd = null;
        callback = null;
    }
}
