package app.ad.reward.infoflow;

/**
 * Receives the outcome of an InfoFlowAdView request. onError carries the SDK code.
 */
public interface InfoFlowAdListener {
    void onSuccess();

    void onAdShow();

    void onADClick();

    void onADClose();

    /**
     * InfoFlowAdView passes -1 here when rendering fails.
     */
    void onError(int errorCode);
}
