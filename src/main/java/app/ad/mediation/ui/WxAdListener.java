package app.ad.mediation.ui;

/**
 * Receives the outcome of a WxAdView request. onError carries the SDK code from a load or render
 * failure, or -1 when no ad or no ad view came back.
 */
public interface WxAdListener {

    void onAdLoaded();

    void onAdShow();

    void onADClick();

    void onADClose();

    void onError(int code);
}
