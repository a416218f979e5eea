/*
 * Receives rewarded-ad events relayed by GmRewardHolder; onError gets only the SDK's integer code.
 */
package app.ad.mediation.ui;

public interface GroMoreRewardCallback {

    void onRewardVideoCached();


    void onRewardClick();


    void onRewardedAdClosed();


    void onRewardedAdShow();


    void onReward();

    void onVideoComplete();

    void onSkippedVideo();

    void onError(int code);
}
