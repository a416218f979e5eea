/*
 * Static entry points that bind a reward-video ad from one of three loaders (GmRewardHolder,
 * GdtRewardLoader, MQRewardVideoLoader) to four display contexts: an AdLoadingPopup for download
 * rewards, the player's unlock button, a PopupWindow with an inline loading view, and a click on a
 * given view. Each method creates single-element boolean arrays that its SDK callback shares with
 * a waiting path, either a listener object it builds or a delayed Runnable. The ad is shown by
 * whichever of "video cached" and "user is waiting" happens second, and in the PopupWindow methods
 * a timeout sets a flag so that a late cache no longer shows it. Close callbacks grant the reward
 * by raising the download count in AppSettings, setting the play-reward state and posting RxBus
 * events, or posting an AdCloseEvent. Most callbacks also call AdReporter.report, and many close
 * callbacks add one to a per-slot counter in AdNumShowDao.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.ad.mediation.ui.GmRewardHolder;
import app.ad.mediation.ui.GroMoreRewardCallback;
import app.core.main.ad.gdt.GdtRewardCallback;
import app.core.main.ad.gdt.GdtRewardLoader;
import app.ui.popup.AdLoadingPopup;
import app.ui.popup.LoadingPopup;

import app.core.main.event.AdCloseEvent;
import app.core.main.event.AdFinishEvent;
import app.core.main.event.AdRewardEvent;
import app.core.main.event.RewardCountEvent;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bigsea.bsfilms.R;
import com.moqi.sdk.callback.RewardVideoADCallBack;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.qq.e.comm.util.AdError;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.mine.share.ExtensionShareActivity;

import base.utils.ToastUtils;
import frame.mvvm.base.bus.RxBus;

/**
 * Holds only static methods and no fields. Each call builds its own flags and callbacks, so two
 * calls share no state here except the AppSettings values, the AdNumShowDao counters and any
 * Handler the caller passes in.
 */
public class AdRewardDisplay {
    /**
     * Registers a GroMoreRewardCallback on the holder, starts the request, shows loadingPopup over
     * rootView and hands the shared flags to an ExpandableGmAdCallback. After that, the cached,
     * error and close callbacks drive what happens.
     */
    public static void showGroMoreRewardVideo(GmRewardHolder holder, View rootView, AdInfoDetailEntry infoDetailEntry, AdLoadingPopup loadingPopup, Activity activity, int posId, int ownerId) {
        // Anonymous classes can capture only effectively final locals, so each flag is a
        // one-element array whose slot both the callback and the expand listener can write. All
        // four flags start false.
        final boolean[] isVideoCached = new boolean[1];
        final boolean[] showPopupAgain = new boolean[1];
        final boolean[] isLoadingNoData = new boolean[1];
        final boolean[] haveClose = new boolean[1];
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, normally the main thread. This method posts nothing to it itself;
        // the expand listener gets the same instance.
        final Handler mHandler = new Handler();
        //设置回调
        holder.setListener(new GroMoreRewardCallback() {
            @Override
            public void onRewardVideoCached() {
                // The flag is set before the check so that, if the video is cached before the wait
                // starts, the listener holding the same array can see it and show the ad itself.
                isVideoCached[0] = true;
                // Within this method only the ExpandableGmAdCallback can write showPopupAgain and
                // isLoadingNoData, because the callback here never changes them. The ad is shown
                // from here only when the first is true and the second is false.
                if (showPopupAgain[0] && !isLoadingNoData[0]) {
                    // mHandler was created for this call alone, so clearing all its callbacks and
                    // messages only cancels work posted through it, such as a pending wait timeout
                    // in the expand listener.
                    mHandler.removeCallbacksAndMessages(null);
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    // If the popup was already dismissed, the ad is not shown from here, but event
                    // 4 below is still reported.
                    if (loadingPopup.isShowing()) {
                        if (holder.rewardAd != null) {//ad有可能已经被释放了
                            holder.rewardAd.setRewardAdListener(holder.mRewardLoadListener);
                            holder.rewardAd.showRewardAd(activity);
                        }
                        loadingPopup.dismiss();
                    }
                }
                // Event 4 is reported on every cache, whether or not the ad was shown just above.
                AdReporter.report(4, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onError(int code) {
                // The user-facing failure handling runs only when the loading animation is not
                // running and haveClose is still false. Otherwise only the holder cleanup and the
                // report below run.
                if ((loadingPopup == null || !loadingPopup.animation.isRunning()) && !haveClose[0]) {
                    // Every second consecutive failure still grants the reward. For example, with
                    // the count at 0, the first failure toasts a load error and stores 1; the next
                    // failure sees 1, resets it to 0 and adds getRewardDownloadNum() to the
                    // download count.
                    if (AppSettings.getAdFailCount() == 1) {
                        AppSettings.setAdFailCount(0);
                        ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");
                        AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
                    } else {
                        ToastUtils.show("视频广告加载失败");
                        AppSettings.setAdFailCount(AppSettings.getAdFailCount() + 1);
                    }
                    loadingPopup.dismiss();
                }
                // The holder is destroyed on every error, whether or not the popup branch ran, so
                // a later show call from here finds holder.rewardAd guarded by its null check.
                if (holder != null) {
                    holder.destroy();
                }
                // On failure the error code takes the slot that otherwise carries the ad id, and
                // the next argument is 0 instead of 1.
                AdReporter.report(1, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, code, 0, posId, ownerId);
                Log.e("devuser", "Callback --> onError: " + code);
            }

            @Override
            public void onRewardedAdShow() {
                AdReporter.report(2, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onRewardClick() {
                AdReporter.report(3, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onRewardedAdClosed() {
                // The reward is granted on close and not on onReward. The stored download count
                // grows by getRewardDownloadNum() and a toast shows that amount.
                AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
                ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");
                // Read-modify-write on the counter stored under key 9: the current value plus one
                // is written back through updateDownloadWxNum.
                AdNumShowDao.getInstance().updateDownloadWxNum(AdNumShowDao.getInstance().getNum(9) + 1);
                Log.i("devuser", "激励视频广告关闭");
                if (holder != null) {
                    holder.destroy();
                }
                AdReporter.report(5, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            // These three callbacks are empty, so video completion, skip and the reward event
            // grant nothing by themselves. Only onRewardedAdClosed adds downloads.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onReward() {

            }
        });
        // The request starts before the popup is shown and before the expand listener exists. A
        // cache arriving in between only sets isVideoCached, because showPopupAgain is still
        // false.
        if (holder != null) {
            holder.requestAd();
        }
        // NO_GRAVITY with offset 0,0 places the popup at the top-left of rootView's window.
        loadingPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        // The listener receives the same array instances, so any flag it writes is seen by the
        // callbacks above, and the other way round.
        loadingPopup.setExpandListener(new ExpandableGmAdCallback(
                holder,
                isVideoCached,
                loadingPopup,
                activity,
                showPopupAgain,
                mHandler,
                haveClose,
                isLoadingNoData,
                infoDetailEntry,
                posId,
                ownerId
        ));
    }

    /**
     * Same flow as showGroMoreRewardVideo, but for an MQRewardVideoLoader. Here the show is
     * triggered from onVideoCached, and ExpandableRevealCallback is the waiting path.
     */
    public static void showMoqiRewardVideo(Activity activity, View rootView, AdInfoDetailEntry infoDetailEntry, AdLoadingPopup loadingPopup, MQRewardVideoLoader rewardVideoLoader, int posId, int ownerId) {
        final boolean[] isVideoCached = new boolean[1];
        final boolean[] showPopupAgain = new boolean[1];
        final boolean[] isLoadingNoData = new boolean[1];
        final Handler mHandler = new Handler();
        final boolean[] haveClose = new boolean[1];
        // Loading is started before the callback is attached, and the popup is shown only after
        // both calls.
        rewardVideoLoader.loadAD();
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                Log.e("devuser", "onVideoCached：视频缓存完成");
            }

            @Override
            public void onVideoCached(String path) {
                isVideoCached[0] = true;
                // Unlike the GroMore and GDT variants, there is no isShowing check, so once the
                // flags allow it the ad is shown and the popup dismissed regardless of the popup's
                // state.
                if (showPopupAgain[0] && !isLoadingNoData[0]) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    rewardVideoLoader.showAD(activity);
                    loadingPopup.dismiss();
                }
                AdReporter.report(4, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onAdShow() {
                AdReporter.report(2, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdFail(int code, String s) {
                // Same condition and every-second-failure reward rule as onError in
                // showGroMoreRewardVideo, which share AppSettings.getAdFailCount.
                if ((loadingPopup == null || !loadingPopup.animation.isRunning()) && !haveClose[0]) {
                    if (AppSettings.getAdFailCount() == 1) {
                        AppSettings.setAdFailCount(0);
                        ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");
                        AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
                    } else {
                        ToastUtils.show("视频广告加载失败");
                        AppSettings.setAdFailCount(AppSettings.getAdFailCount() + 1);
                    }
                    loadingPopup.dismiss();
                }
                AdReporter.report(1, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, code, 0, posId, ownerId);
                Log.i("devuser", "激励视频广告加载失败:" + s);
            }

            @Override
            public void onAdClick() {
                AdReporter.report(3, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "onAdClick：广告点击");
            }

            @Override
            public void onAdClose() {
                // The download reward is granted when the ad closes, as in the other loading-popup
                // methods.
                AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
                ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");

                // The loader is destroyed only after the reward is granted, and the counter under
                // key 30 is then incremented through updateDownloadThirdNum.
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }

                int num = AdNumShowDao.getInstance().getNum(30);
                num++;
                AdNumShowDao.getInstance().updateDownloadThirdNum(num);

                AdReporter.report(5, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "onAdClose：广告关闭");
            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }
        });
        // Here the popup is shown after loading and the callback are set up, whereas
        // showGdtRewardVideo shows it first.
        loadingPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        // ExpandableRevealCallback gets the loader itself, so the waiting path can call showAD
        // directly once it sees isVideoCached.
        loadingPopup.setExpandListener(new ExpandableRevealCallback(
                isVideoCached,
                rewardVideoLoader,
                activity,
                loadingPopup,
                showPopupAgain,
                isLoadingNoData,
                mHandler,
                haveClose,
                infoDetailEntry,
                posId,
                ownerId
        ));
    }

    /**
     * GDT version of the loading-popup flow. The popup is shown first, prepare attaches the
     * callback, and only then does rewardLoader.rewardVideoAd start loading.
     */
    public static void showGdtRewardVideo(GdtRewardLoader rewardLoader, View rootView, AdInfoDetailEntry infoDetailEntry, AdLoadingPopup loadingPopup, Context context, int posId, int ownerId) {
        final boolean[] isVideoCached = new boolean[1];
        final boolean[] showPopupAgain = new boolean[1];
        final boolean[] isLoadingNoData = new boolean[1];
        final boolean[] haveClose = new boolean[1];
        final Handler mHandler = new Handler();
        // Showing the popup before any loading starts means a cache cannot arrive while the popup
        // is not yet showing, so the isShowing check below fails only after a dismissal.
        loadingPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        rewardLoader.prepare(new GdtRewardCallback() {
            @Override
            public void onVideoCached() {
                isVideoCached[0] = true;
                if (showPopupAgain[0] && !isLoadingNoData[0]) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    if (loadingPopup.isShowing()) {
                        // After showAD the field is cleared, so code that tests
                        // rewardLoader.rewardVideoAd for null, such as the guard before loadAD
                        // below, treats the ad as already used.
                        rewardLoader.rewardVideoAd.showAD();
                        rewardLoader.rewardVideoAd = null;
                        loadingPopup.dismiss();
                    }
                }
                AdReporter.report(4, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onADClose() {
                // Close grants getRewardDownloadNum() downloads and increments the counter under
                // key 10, then releases the loader.
                AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
                ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");
                int tdNum = AdNumShowDao.getInstance().getNum(10);
                tdNum++;
                AdNumShowDao.getInstance().updateDownloadTdNum(tdNum);

                Log.i("devuser", "激励视频广告关闭");
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
                AdReporter.report(5, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onADClick() {
                AdReporter.report(3, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdShow() {
                Log.i("devuser", "onAdShow");
                AdReporter.report(2, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, infoDetailEntry.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onError(AdError adError) {
                // Same failure rule as the other two loading-popup methods: toast and count, or
                // grant the reward on every second consecutive failure.
                if ((loadingPopup == null || !loadingPopup.animation.isRunning()) && !haveClose[0]) {
                    if (AppSettings.getAdFailCount() == 1) {
                        AppSettings.setAdFailCount(0);
                        ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");
                        AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
                    } else {
                        ToastUtils.show("视频广告加载失败");
                        AppSettings.setAdFailCount(AppSettings.getAdFailCount() + 1);
                    }
                    loadingPopup.dismiss();
                }
                // The loader is released on every error, even when the popup branch above was
                // skipped.
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
                // The GDT AdError supplies the code reported in place of the ad id.
                AdReporter.report(1, infoDetailEntry.getAd_type(), infoDetailEntry.getAd_source_id(), 5, adError.getErrorCode(), 0, posId, ownerId);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }
        });
        // loadAD runs only after prepare has registered the callback, so load events reach it; if
        // prepare left no ad object, nothing is loaded.
        if (rewardLoader.rewardVideoAd != null) {
            rewardLoader.rewardVideoAd.loadAD();
        }
        loadingPopup.setExpandListener(new ExpandableAdCallback(
                isVideoCached,
                rewardLoader,
                loadingPopup,
                showPopupAgain,
                mHandler,
                haveClose,
                isLoadingNoData,
                infoDetailEntry,
                posId,
                ownerId
        ));
    }

    /**
     * Wires the player's unlock button to a GmRewardHolder ad. The callbacks below show the ad
     * once cached if a wait is active, and GroMorePlayerClickListener, which receives the same
     * flags, handles the tap. The share button opens ExtensionShareActivity.
     */
    public static void showGroMorePlayerReward(boolean isOnlinePhoto, GmRewardHolder gmRewardHolder, AdInfoDetailEntry adInfoDetailEntry, Activity activity, VideoPlayerView videoPlayerView, int posId, int ownerId, View rootView, Handler handler, int index) {
        // isShow is set when the video is cached. Within this method isAdLoad and isLoadEnd are
        // only read, so any change to them comes from GroMorePlayerClickListener, which holds the
        // same arrays.
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        // Makes the player's control layer visible when the unlock ad is set up.
        videoPlayerView.setControlLayerVisibility(View.VISIBLE);
        // The LoadingPopup is created here but not shown; it is given to the click listener and
        // dismissed by the callbacks.
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        gmRewardHolder.setListener(new GroMoreRewardCallback() {
            @Override
            public void onRewardVideoCached() {
                isShow[0] = true;
                // The ad is shown from the cache callback only while a wait is active (isAdLoad)
                // and not ended (isLoadEnd). If the wait has not begun, isShow lets the click path
                // show it directly.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    // The caller's handler is cleared entirely, so any other callbacks or messages
                    // pending on that handler are dropped too, not just this wait's timeout.
                    handler.removeCallbacksAndMessages(null);
                    loadingPopup.dismiss();
                    if (gmRewardHolder.rewardAd != null) {//ad有可能已经被释放了
                        gmRewardHolder.rewardAd.setRewardAdListener(gmRewardHolder.mRewardLoadListener);
                        gmRewardHolder.rewardAd.showRewardAd(activity);
                    }
                }
                // isOnlinePhoto switches the reported position between 13 and 4. The same switch
                // appears in every report of the player methods.
                if (isOnlinePhoto) {
                    AdReporter.report(4, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 13, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(4, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 4, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                }
            }

            @Override
            public void onError(int code) {
                // The loading popup is torn down only if a wait was active; an error before the
                // tap changes no UI.
                if (isAdLoad[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (loadingPopup != null) {
                        loadingPopup.animation.stop();
                        loadingPopup.dismiss();
                    }
                }
                // In play mode 0, error codes 40016 and 40006 post an AdRewardEvent. Every other
                // code, and any other mode, post AdFinishEvent with false.
                if (AppSettings.getPlayAdMode() == 0) {
                    if (code == 40016 || code == 40006) {
                        RxBus.getDefault().post(new AdRewardEvent(isOnlinePhoto));
                    } else {
                        RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, false));
                    }
                } else {
                    RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, false));
                }
                if (isOnlinePhoto) {
                    AdReporter.report(1, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 13, code, 0, posId, ownerId);
                } else {
                    AdReporter.report(1, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 4, code, 0, posId, ownerId);
                }
                // The holder is destroyed after the events and the report are sent.
                gmRewardHolder.destroy();
            }

            @Override
            public void onRewardedAdShow() {
                if (isOnlinePhoto) {
                    AdReporter.report(2, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 13, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(2, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 4, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                }
            }

            @Override
            public void onRewardClick() {
                if (isOnlinePhoto) {
                    AdReporter.report(3, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 13, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(3, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 4, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                // Closing counts one more play reward, sets the reward state to 1 and the ad time
                // to 0, and then posts RewardCountEvent and a successful AdFinishEvent.
                AppSettings.setPlayRewardCount(AppSettings.getPlayRewardCount() + 1);
                AppSettings.setPlayRewardState(1);
                AppSettings.setPlayAdTime(0L);
                RxBus.getDefault().post(new RewardCountEvent());
                RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, true));
                if (isOnlinePhoto) {
                    // The counter key and its update method follow isOnlinePhoto: key 51 with
                    // updatePlayCenterWxNum, otherwise key 7 with updatePlayWxNum.
                    int wxNum = AdNumShowDao.getInstance().getNum(51);
                    wxNum++;
                    AdNumShowDao.getInstance().updatePlayCenterWxNum(wxNum);
                    AdReporter.report(5, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 13, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                } else {
                    int wxNum = AdNumShowDao.getInstance().getNum(7);
                    wxNum++;
                    AdNumShowDao.getInstance().updatePlayWxNum(wxNum);
                    AdReporter.report(5, adInfoDetailEntry.getAd_type(), adInfoDetailEntry.getAd_source_id(), 4, adInfoDetailEntry.getAd_id(), 1, posId, ownerId);
                }
                gmRewardHolder.destroy();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // The click listener receives the holder, the popup, the handler and all three flags, so
        // it can either show an already cached ad or start the wait that onRewardVideoCached later
        // ends.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(new GroMorePlayerClickListener(
                gmRewardHolder,
                isAdLoad,
                loadingPopup,
                handler,
                isLoadEnd,
                isShow,
                isOnlinePhoto,
                adInfoDetailEntry,
                posId,
                ownerId
        ));
        // The share button starts ExtensionShareActivity from the same activity and has no link to
        // the ad state.
        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * GDT version of the player unlock flow. Unlike showGdtRewardVideo it does not call loadAD
     * after prepare, and RewardVideoClickListener receives the loader and the flags.
     */
    public static void showGdtPlayerReward(boolean isOnlinePhoto, GdtRewardLoader rewardLoader, AdInfoDetailEntry opt, Activity activity, VideoPlayerView videoPlayerView, int posId, int ownerId, View rootView, Handler handler, int index) {
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        videoPlayerView.setControlLayerVisibility(View.VISIBLE);
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        rewardLoader.prepare(new GdtRewardCallback() {
            @Override
            public void onVideoCached() {
                isShow[0] = true;
                // Same gate as the GroMore player callback: the cached ad is shown only while a
                // wait is active and not timed out.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    if (rewardLoader != null) {
                        // showAD is called with the activity here, while showGdtRewardVideo calls
                        // the no-argument form.
                        rewardLoader.rewardVideoAd.showAD(activity);
                    }
                }

                if (isOnlinePhoto) {
                    AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onADClose() {
                Log.e("devuser", "激励视频广告关闭");
                // Same reward effects as the GroMore player close: the count goes up by one,
                // reward state 1, ad time 0 and both events, here posted before the settings
                // writes.
                AppSettings.setPlayRewardCount(AppSettings.getPlayRewardCount() + 1);
                RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, true));
                RxBus.getDefault().post(new RewardCountEvent());
                AppSettings.setPlayRewardState(1);
                AppSettings.setPlayAdTime(0L);

                if (isOnlinePhoto) {
                    // The counter key follows isOnlinePhoto: key 52 with updatePlayCenterTdNum,
                    // otherwise key 8 with updatePlayTdNum.
                    int tdNum = AdNumShowDao.getInstance().getNum(52);
                    tdNum++;
                    AdNumShowDao.getInstance().updatePlayCenterTdNum(tdNum);
                    AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    int tdNum = AdNumShowDao.getInstance().getNum(8);
                    tdNum++;
                    AdNumShowDao.getInstance().updatePlayTdNum(tdNum);
                    AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }

                // The loader is released last, after the events, the counters and the report.
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
            }

            @Override
            public void onADClick() {
                if (isOnlinePhoto) {
                    AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }

            @Override
            public void onAdShow() {
                if (isOnlinePhoto) {
                    AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onError(AdError adError) {
                // As in the other player methods, the popup and the handler are touched only if a
                // wait was active.
                if (isAdLoad[0]) {
                    loadingPopup.animation.stop();
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                }
                if (rewardLoader != null) {
                    rewardLoader.release();
                }

                // Any GDT error posts AdFinishEvent with false; there is no play-mode or
                // error-code branch as in showGroMorePlayerReward.
                RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, false));
                if (isOnlinePhoto) {
                    AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 13, adError.getErrorCode(), 0, posId, ownerId);
                } else {
                    AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 4, adError.getErrorCode(), 0, posId, ownerId);
                }
                Log.i("devuser", "激励视频广告加载失败11:" + adError.getErrorMsg() + "--" + adError.getErrorCode());
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }
        });
        // RewardVideoClickListener gets the same flag arrays, the loader and the popup, so a tap
        // either shows the cached ad or starts the wait.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(new RewardVideoClickListener(rewardLoader, isAdLoad, isLoadEnd, loadingPopup, handler, isShow, isOnlinePhoto, opt, posId, ownerId));
        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Moqi version of the player unlock flow. The callback is attached to rewardVideoLoader
     * without a loadAD call in this method, and MoqiRewardClickListener handles the tap.
     */
    public static void showMoqiPlayerReward(boolean isOnlinePhoto, MQRewardVideoLoader rewardVideoLoader, AdInfoDetailEntry opt, Activity activity, VideoPlayerView videoPlayerView, int posId, int ownerId, View rootView, Handler handler, int index) {
        Log.i("devuser", "TD广告");
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        videoPlayerView.setControlLayerVisibility(View.VISIBLE);
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // Here onADLoad is the callback that both sets isShow and may show the ad;
                // onVideoCached below only sets isShow.
                isShow[0] = true;
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    rewardVideoLoader.showAD(activity);
                }
                if (isOnlinePhoto) {
                    AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onVideoCached(String path) {
                // A cache after onADLoad only sets isShow again; it never shows the ad.
                isShow[0] = true;
                Log.e("devuser", "激励视频广告加载完成");
            }

            @Override
            public void onAdShow() {
                if (isOnlinePhoto) {
                    AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdFail(int code, String s) {
                // Error cleanup matches the GDT player: hide the waiting popup if one was active,
                // destroy the loader, then post a failed AdFinishEvent.
                if (isAdLoad[0]) {
                    loadingPopup.animation.stop();
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                }
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, false));
                if (isOnlinePhoto) {
                    AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 13, code, 0, posId, ownerId);
                } else {
                    AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 4, code, 0, posId, ownerId);
                }
                Log.i("devuser", "激励视频广告加载失败:" + s + "--" + code);
            }

            @Override
            public void onAdClick() {
                if (isOnlinePhoto) {
                    AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
                Log.e("devuser", "激励视频广告被点击");
            }

            @Override
            public void onAdClose() {
                Log.e("devuser", "激励视频广告关闭");
                // Close grants the play reward as in the other player methods, then increments the
                // counter under key 53 or key 29 depending on isOnlinePhoto.
                AppSettings.setPlayRewardCount(AppSettings.getPlayRewardCount() + 1);
                RxBus.getDefault().post(new AdFinishEvent(isOnlinePhoto, true));
                RxBus.getDefault().post(new RewardCountEvent());
                AppSettings.setPlayRewardState(1);
                AppSettings.setPlayAdTime(0L);
                if (isOnlinePhoto) {
                    int thirdNum = AdNumShowDao.getInstance().getNum(53);
                    thirdNum++;
                    AdNumShowDao.getInstance().updatePlayCenterThirdNum(thirdNum);
                    AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 13, opt.getAd_id(), 1, posId, ownerId);
                } else {
                    int thirdNum = AdNumShowDao.getInstance().getNum(29);
                    thirdNum++;
                    AdNumShowDao.getInstance().updatePlayThirdNum(thirdNum);
                    AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 4, opt.getAd_id(), 1, posId, ownerId);
                }
                // The loader is destroyed after the reward and the report, so a tap that comes
                // later finds it destroyed.
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }
        });
        // MoqiRewardClickListener receives the loader and the shared flags, completing the
        // cached-or-waiting protocol described for the GroMore player method.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(new MoqiRewardClickListener(rewardVideoLoader, isAdLoad, isLoadEnd, loadingPopup, handler, isShow, isOnlinePhoto, opt, posId, ownerId));

        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Shows a reward ad for a PopupWindow, using llAdLoading and adLoading as the wait indicator.
     * After the request, the ad is shown at once if already cached; otherwise the method waits up
     * to 10000 ms. Closing the ad dismisses popupWindow and posts AdCloseEvent(position).
     */
    public static void showGroMorePopupReward(PopupWindow popupWindow, LinearLayout llAdLoading, AnimationDrawable adLoading,
                                              AdInfoDetailEntry opt, Activity activity, Handler handler, int position) {
        // isShow means cached, isAdLoad means the loading view was shown, and isLoadEnd means the
        // timeout ran. Only this method's code writes them.
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        // The holder is built here from the SDK ad id turned into a string, so each call requests
        // a new ad.
        final GmRewardHolder gmRewardHolder = new GmRewardHolder(activity, opt.getSdk_ad_id() + "");
        gmRewardHolder.setListener(new GroMoreRewardCallback() {
            @Override
            public void onRewardVideoCached() {
                isShow[0] = true;
                // A cache during an active wait hides the loading view, stops the animation,
                // cancels the timeout by clearing the handler and shows the ad.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    llAdLoading.setVisibility(View.GONE);
                    adLoading.stop();
                    handler.removeCallbacksAndMessages(null);
                    if (gmRewardHolder.rewardAd != null) {//ad有可能已经被释放了
                        gmRewardHolder.rewardAd.setRewardAdListener(gmRewardHolder.mRewardLoadListener);
                        gmRewardHolder.rewardAd.showRewardAd(activity);
                    }
                }
                // The popup methods report with the caller's position and pass 0 for both posId
                // and ownerId.
                AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
            }

            @Override
            public void onError(int code) {
                // The loading view is hidden only if the wait was started; the holder is destroyed
                // in either case.
                if (isAdLoad[0]) {
                    llAdLoading.setVisibility(View.GONE);
                    adLoading.stop();
                    handler.removeCallbacksAndMessages(null);
                }
                gmRewardHolder.destroy();
                AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), position, code, 0,0,0);
            }

            @Override
            public void onRewardedAdShow() {
                AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
            }

            @Override
            public void onRewardClick() {
                AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
            }

            @Override
            public void onRewardedAdClosed() {
                Log.i("devuser", "激励视频广告关闭");
                // Closing destroys the holder, then dismisses popupWindow and posts AdCloseEvent
                // so subscribers learn which position finished.
                gmRewardHolder.destroy();
                popupWindow.dismiss();
                RxBus.getDefault().post(new AdCloseEvent(position));
                AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // isShow is checked right after requestAd, so this branch shows the ad only if the cache
        // callback already ran inside requestAd.
        gmRewardHolder.requestAd();
        if (isShow[0]) {
            if (gmRewardHolder.rewardAd != null) {
                gmRewardHolder.rewardAd.setRewardAdListener(gmRewardHolder.mRewardLoadListener);
                gmRewardHolder.rewardAd.showRewardAd(activity);
            }
        } else {
            // isAdLoad is set before the spinner starts, so a cache that arrives during the wait
            // takes the show path in onRewardVideoCached.
            isAdLoad[0] = true;
            llAdLoading.setVisibility(View.VISIBLE);
            adLoading.start();
            //超时后停止等待广告
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isLoadEnd is set first, so a cache after the timeout skips the show branch
                    // and only reports event 4.
                    isLoadEnd[0] = true;
                    if (!isShow[0]) {
                        if (isAdLoad[0]) {
                            llAdLoading.setVisibility(View.GONE);
                            adLoading.stop();
                        }
                        if (gmRewardHolder != null) {
                            gmRewardHolder.destroy();
                        }
                        // This clears everything pending on the caller's handler, not only this
                        // Runnable.
                        handler.removeCallbacksAndMessages(null);
                        AdReporter.report(6, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                    }
                }
            }, 10000);
        }
    }

    /**
     * GDT version of the PopupWindow flow. It uses an 8000 ms timeout instead of 10000, and it
     * starts loading only after prepare has registered the callback.
     */
    public static void showGdtPopupReward(PopupWindow popupWindow, LinearLayout llAdLoading, AnimationDrawable adLoading, GdtRewardLoader rewardLoader,
                                          AdInfoDetailEntry opt, Activity activity, Handler handler, int position) {
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        rewardLoader.prepare(new GdtRewardCallback() {
            @Override
            public void onVideoCached() {
                isShow[0] = true;
                // Same gate as showGroMorePopupReward: the ad is shown only while a wait is active
                // and not timed out.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    llAdLoading.setVisibility(View.GONE);
                    adLoading.stop();
                    handler.removeCallbacksAndMessages(null);
                    if (rewardLoader != null) {
                        rewardLoader.rewardVideoAd.showAD(activity);
                    }
                }
                AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onADClose() {
                Log.e("devuser", "激励视频广告关闭");
                // Close releases the loader, dismisses popupWindow and posts
                // AdCloseEvent(position).
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
                popupWindow.dismiss();
                RxBus.getDefault().post(new AdCloseEvent(position));
                AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
            }

            @Override
            public void onADExpose() {

            }

            // Clicks are not reported in this method, so no event 3 is sent from the PopupWindow
            // GDT path.
            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }

            @Override
            public void onAdShow() {
                AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onError(AdError adError) {
                // The loading view is hidden only for an active wait; the loader is released
                // either way.
                if (isAdLoad[0]) {
                    llAdLoading.setVisibility(View.GONE);
                    adLoading.stop();
                    handler.removeCallbacksAndMessages(null);
                }
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
                AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), position, adError.getErrorCode(), 0,0,0);
                Log.i("devuser", "激励视频广告加载失败:" + adError.getErrorMsg());
            }

            @Override
            public void onReward() {

            }
        });
        // Loading starts only after prepare has attached the callback, and only if an ad object
        // exists.
        if (rewardLoader.rewardVideoAd != null) {
            rewardLoader.rewardVideoAd.loadAD();
        }
        // isShow is true here only if onVideoCached ran during loadAD. Otherwise the wait branch
        // starts the spinner and an 8000 ms timeout.
        if (isShow[0] && rewardLoader != null) {
            rewardLoader.rewardVideoAd.showAD(activity);
        } else {
            isAdLoad[0] = true;
            isLoadEnd[0] = false;
            llAdLoading.setVisibility(View.VISIBLE);
            adLoading.start();
            //超时后停止等待广告
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoadEnd[0] = true;
                    if (!isShow[0]) {
                        if (isAdLoad[0]) {
                            llAdLoading.setVisibility(View.GONE);
                            adLoading.stop();
                        }
                        if (rewardLoader != null) {
                            rewardLoader.release();
                        }
                        handler.removeCallbacksAndMessages(null);
                        AdReporter.report(6, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                    }
                }
            }, 8000);
        }
    }

    /**
     * Moqi version of the PopupWindow flow. loadAD is called before the callback is attached,
     * onADLoad triggers the show, and the timeout is 8000 ms.
     */
    public static void showMoqiPopupReward(PopupWindow popupWindow, LinearLayout llAdLoading, AnimationDrawable adLoading, MQRewardVideoLoader rewardVideoLoader,
                                           AdInfoDetailEntry opt, Activity activity, Handler handler, int position) {
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        rewardVideoLoader.loadAD();
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // Here onADLoad is the callback that shows the ad during an active wait;
                // onVideoCached below only marks it cached.
                isShow[0] = true;
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    llAdLoading.setVisibility(View.GONE);
                    adLoading.stop();
                    handler.removeCallbacksAndMessages(null);
                    rewardVideoLoader.showAD(activity);
                }
                AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onVideoCached(String path) {
                isShow[0] = true;
                Log.e("devuser", "激励视频广告加载完成");
            }

            @Override
            public void onAdShow() {
                AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdFail(int code, String s) {
                // Error handling hides the wait UI if it was active, destroys the loader and
                // reports the code in place of the ad id.
                if (isAdLoad[0]) {
                    llAdLoading.setVisibility(View.GONE);
                    adLoading.stop();
                    handler.removeCallbacksAndMessages(null);
                }
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), position, code, 0,0,0);
                Log.i("devuser", "激励视频广告加载失败:" + s);
            }

            @Override
            public void onAdClick() {
                AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                Log.e("devuser", "激励视频广告被点击");
            }

            @Override
            public void onAdClose() {
                Log.e("devuser", "激励视频广告关闭");
                // Close destroys the loader before dismissing popupWindow and posting
                // AdCloseEvent(position).
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                popupWindow.dismiss();
                RxBus.getDefault().post(new AdCloseEvent(position));
                AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }
        });
        // Checked right after the callback is attached. It is true only if onADLoad or
        // onVideoCached already ran, otherwise the 8000 ms wait starts.
        if (isShow[0]) {
            rewardVideoLoader.showAD(activity);
        } else {
            isAdLoad[0] = true;
            isLoadEnd[0] = false;
            llAdLoading.setVisibility(View.VISIBLE);
            adLoading.start();
            //超时后停止等待广告
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting isLoadEnd stops a later onADLoad from showing the ad. If nothing
                    // arrived, the loader is destroyed and event 6 is reported.
                    isLoadEnd[0] = true;
                    if (!isShow[0]) {
                        if (isAdLoad[0]) {
                            llAdLoading.setVisibility(View.GONE);
                            adLoading.stop();
                        }
                        if (rewardVideoLoader != null) {
                            rewardVideoLoader.onDestroy();
                        }
                        handler.removeCallbacksAndMessages(null);
                        AdReporter.report(6, opt.getAd_type(), opt.getAd_source_id(), position, opt.getAd_id(), 1,0,0);
                    }
                }
            }, 8000);
        }
    }

    /**
     * 激励视频广告
     */
    public static void showGroMoreClickReward(PopupWindow popupWindow, AdInfoDetailEntry opt, Activity activity, View v, Handler handler, int posId, int ownerId) {
        // Reward ad started by a click on v. The ad is requested at once, and
        // GmRewardClickListener, which shares the flags and the LoadingPopup, decides on the tap
        // whether to show the cached ad or wait for it.
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];

        // The LoadingPopup is only created here; the click listener shows it, and the callbacks
        // below stop its animation and dismiss it.
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        final GmRewardHolder gmRewardHolder = new GmRewardHolder(activity, opt.getSdk_ad_id() + "");
        gmRewardHolder.setListener(new GroMoreRewardCallback() {
            @Override
            public void onRewardVideoCached() {
                isShow[0] = true;
                // The ad is shown from the cache callback only when the click listener has started
                // a wait that has not ended.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    handler.removeCallbacksAndMessages(null);
                    loadingPopup.dismiss();
                    if (gmRewardHolder.rewardAd != null) {//ad有可能已经被释放了
                        gmRewardHolder.rewardAd.setRewardAdListener(gmRewardHolder.mRewardLoadListener);
                        gmRewardHolder.rewardAd.showRewardAd(activity);
                    }
                }
                AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onError(int code) {
                // An error before the tap changes no UI; in both cases the holder is destroyed and
                // event 1 is reported for position 10.
                if (isAdLoad[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (loadingPopup != null) {
                        loadingPopup.animation.stop();
                        loadingPopup.dismiss();
                    }
                }
                gmRewardHolder.destroy();
                AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 10, code, 0, posId, ownerId);
            }

            @Override
            public void onRewardedAdShow() {
                AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onRewardClick() {
                AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onRewardedAdClosed() {
                // Close increments the counter under key 15 through updateUpdateWxNum, then
                // destroys the holder.
                int wxUpdate = AdNumShowDao.getInstance().getNum(15);
                wxUpdate++;
                AdNumShowDao.getInstance().updateUpdateWxNum(wxUpdate);
                gmRewardHolder.destroy();
                // reportCancel(posId) is sent before the close report for every close in the
                // click-reward methods.
                AdReporter.reportCancel(posId);
                AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // Requesting before any tap lets the ad be cached in advance, so a tap after the cache can
        // show it without waiting.
        gmRewardHolder.requestAd();
        // GmRewardClickListener gets popupWindow, the holder, the activity, the popup, the handler
        // and all three flags, but not posId or ownerId.
        v.setOnClickListener(new GmRewardClickListener(
                popupWindow,
                isShow,
                gmRewardHolder,
                activity,
                isAdLoad,
                loadingPopup,
                handler,
                isLoadEnd,
                opt
        ));
    }

    /**
     * GDT version of the click-reward flow: prepare attaches the callback, loadAD starts if an ad
     * object exists, and RewardAdClickListener handles the tap.
     */
    public static void showGdtClickReward(PopupWindow popupWindow, GdtRewardLoader rewardLoader, AdInfoDetailEntry opt, Activity activity, View v, Handler handler, int posId, int ownerId) {
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        rewardLoader.prepare(new GdtRewardCallback() {
            @Override
            public void onVideoCached() {
                isShow[0] = true;
                // Same gate as the other click callbacks: the ad is shown only during an active,
                // unexpired wait.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    if (rewardLoader != null) {
                        rewardLoader.rewardVideoAd.showAD(activity);
                    }
                }
                AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onADClose() {
                Log.e("devuser", "激励视频广告关闭");
                // Close increments the counter under key 16 through updateUpdateTdNum, then
                // releases the loader before the two reports.
                int tdUpdate = AdNumShowDao.getInstance().getNum(16);
                tdUpdate++;
                AdNumShowDao.getInstance().updateUpdateTdNum(tdUpdate);
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
                AdReporter.reportCancel(posId);
                AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }

            @Override
            public void onAdShow() {
                AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onError(AdError adError) {
                // The waiting popup and handler are cleaned up only if a wait was active; the
                // loader is released on every error.
                if (isAdLoad[0]) {
                    loadingPopup.animation.stop();
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                }
                if (rewardLoader != null) {
                    rewardLoader.release();
                }
                AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 10, adError.getErrorCode(), 0, posId, ownerId);
                Log.i("devuser", "激励视频广告加载失败:" + adError.getErrorMsg());
            }

            @Override
            public void onReward() {

            }
        });
        // loadAD is issued after prepare so that load events reach the callback above.
        if (rewardLoader.rewardVideoAd != null) {
            rewardLoader.rewardVideoAd.loadAD();
        }
        // RewardAdClickListener also receives posId and ownerId, so the tap path can report with
        // the same identifiers as these callbacks.
        v.setOnClickListener(new RewardAdClickListener(
                popupWindow,
                isShow,
                rewardLoader,
                activity,
                isAdLoad,
                isLoadEnd,
                loadingPopup,
                handler,
                opt,
                posId,
                ownerId
        ));
    }

    /**
     * Moqi version of the click-reward flow. Loading starts before the callback is attached, and
     * MoqiClickListener handles the tap with the shared flags.
     */
    public static void showMoqiClickReward(PopupWindow popupWindow, MQRewardVideoLoader rewardVideoLoader, AdInfoDetailEntry opt, Activity activity, View v, Handler handler, int posId, int ownerId) {
        final boolean[] isShow = new boolean[1];
        final boolean[] isAdLoad = new boolean[1];
        final boolean[] isLoadEnd = new boolean[1];
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        rewardVideoLoader.loadAD();
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // In this method onADLoad only marks the ad ready; onVideoCached below is the
                // callback that may show it, the reverse of showMoqiPopupReward.
                isShow[0] = true;
                Log.e("devuser", "激励视频广告加载完成");
            }

            @Override
            public void onVideoCached(String path) {
                isShow[0] = true;
                // The show happens only while the click listener's wait is active and not ended,
                // as in the other click methods.
                if (isAdLoad[0] && !isLoadEnd[0]) {
                    if (loadingPopup.animation != null) {
                        loadingPopup.animation.stop();
                    }
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    rewardVideoLoader.showAD(activity);
                }
                AdReporter.report(4, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告收到数据");
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onAdClose() {
                Log.e("devuser", "激励视频广告关闭");
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                // As with the other click rewards, close sends reportCancel(posId) before the
                // event 5 report, with no reward grant or counter update here.
                AdReporter.reportCancel(posId);
                AdReporter.report(5, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
            }

            @Override
            public void onAdClick() {
                AdReporter.report(3, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告被点击");
            }

            @Override
            public void onAdShow() {
                AdReporter.report(2, opt.getAd_type(), opt.getAd_source_id(), 10, opt.getAd_id(), 1, posId, ownerId);
                Log.e("devuser", "激励视频广告展示");
            }

            @Override
            public void onVideoComplete() {
                Log.e("devuser", "onVideoComplete：视频播放完成 ");
            }

            @Override
            public void onAdFail(int code, String s) {
                // On failure the waiting popup is stopped and dismissed only for an active wait,
                // and the loader is destroyed before event 1 is reported.
                if (isAdLoad[0]) {
                    loadingPopup.animation.stop();
                    loadingPopup.dismiss();
                    handler.removeCallbacksAndMessages(null);
                }
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                AdReporter.report(1, opt.getAd_type(), opt.getAd_source_id(), 10, code, 0, posId, ownerId);
                Log.i("devuser", "激励视频广告加载失败:" + s);
            }
        });
        // MoqiClickListener receives the loader, the popup, the handler, the flags and the report
        // identifiers, completing the cached-or-waiting protocol for this click.
        v.setOnClickListener(new MoqiClickListener(
                popupWindow,
                isShow,
                rewardVideoLoader,
                activity,
                isAdLoad,
                isLoadEnd,
                loadingPopup,
                handler,
                opt,
                posId,
                ownerId
        ));
    }
}
