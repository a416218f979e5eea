/*
 * Sets up the cast and feedback buttons when the screen is created. When the config has player
 * ads, it starts a reward at once with the first entry only. The intent supplies the video,
 * episode, posId and ownerId. The shared handler is passed into each reward call and emptied in
 * onDestroy. One DeviceSearcher instance is reused by every device picker this screen opens.
 */
package com.telvovex.p2p.ui.home.videodetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.mediation.ui.GmRewardHolder;
import app.ad.reward.AdRewardDisplay;
import app.cast.event.DeviceSearcher;
import app.cast.service.control.CastManager;
import app.core.main.ad.gdt.GdtRewardLoader;
import app.kit.core.data.RepositoryFactory;
import app.kit.core.rx.RxSchedulers;
import app.kit.core.util.ResultFilter;
import app.ui.popup.ClingDevicePopup;
import app.ui.popup.FeedbackPopup;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bigsea.bsfilms.R;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.telvovex.p2p.app.AppApplication;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.entity.RecommandVideosEntity;
import com.telvovex.p2p.widgets.dialog.ClingDeviceDialog;

import base.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video player screen. Its reward button runs the player reward of the config's player-ad
 * entry through that entry's SDK (1 GroMore, 2 GDT, 4 Moqi); its share button opens the share
 * screen. The cast button opens the device picker (a side popup in landscape, a dialog in
 * portrait), the feedback button the feedback popup for the video and episode of the intent, whose
 * submit goes to the API.
 */
public class VideoPlayDetailActivity extends AppCompatActivity {
    public VideoPlayerView videoPlayerView;
    /**
     * Created with the activity on the main thread and passed to the reward calls. onDestroy drops
     * whatever is still queued on it.
     */
    public final Handler handler = new Handler();
    public final DeviceSearcher searcher = new DeviceSearcher();
    public ClingDevicePopup devicePopup;
    public ClingDeviceDialog deviceDialog;
    public FeedbackPopup feedbackPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_detail);
        videoPlayerView = findViewById(R.id.video_player);
        findViewById(R.id.iv_cast).setOnClickListener(this::showDevicePicker);
        findViewById(R.id.iv_feedback).setOnClickListener(v -> {
            // Each click builds a new popup. The field keeps the latest one so the success path of
            // submitFeedback can dismiss it.
            feedbackPopup = new FeedbackPopup(this, (RecommandVideosEntity) getIntent().getSerializableExtra("video"),
                    getIntent().getStringExtra("episode"));
            feedbackPopup.setFeedbackListener(this::submitFeedback);
            feedbackPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        });
        // Only index 0 is used; any further player entries are ignored here.
        List<AdInfoDetailEntry> ads = AppApplication.adInfoEntry == null ? null : AppApplication.adInfoEntry.getPlayer();
        if (ads != null && !ads.isEmpty()) {
            showPlayerReward(ads.get(0));
        }
    }

    public void showPlayerReward(AdInfoDetailEntry entry) {
        View root = findViewById(android.R.id.content);
        // A missing extra defaults to 0 for both ids.
        int posId = getIntent().getIntExtra("posId", 0);
        int ownerId = getIntent().getIntExtra("ownerId", 0);
        // Any source id other than 1, 2 or 4 starts no reward.
        if (entry.getAd_source_id() == 1) {
            AdRewardDisplay.showGroMorePlayerReward(false, new GmRewardHolder(this, entry.getSdk_ad_id()), entry, this,
                    videoPlayerView, posId, ownerId, root, handler, 0);
        } else if (entry.getAd_source_id() == 2) {
            AdRewardDisplay.showGdtPlayerReward(false, new GdtRewardLoader(this, entry.getSdk_ad_id()), entry, this,
                    videoPlayerView, posId, ownerId, root, handler, 0);
        } else if (entry.getAd_source_id() == 4) {
            AdRewardDisplay.showMoqiPlayerReward(false, new MQRewardVideoLoader(this, entry.getSdk_ad_id()), entry, this,
                    videoPlayerView, posId, ownerId, root, handler, 0);
        }
    }

    /** Sends the feedback to the API; on success the popup closes, on failure it stays with its text. */
    public void submitFeedback(String tag, String content) {
        // Sends the keys tag and content, plus vod_name when the intent carries a video.
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("content", content);
        RecommandVideosEntity video = (RecommandVideosEntity) getIntent().getSerializableExtra("video");
        if (video != null) {
            map.put("vod_name", video.getVod_name());
        }
        // Subscribed on the io scheduler and observed on the main thread, so the toast and dismiss
        // below touch views on the UI thread.
        RepositoryFactory.provideRepository().submitFeedback(map)
                .compose(RxSchedulers::ioThread)
                .compose(RxSchedulers::mainThread)
                .map(new ResultFilter<>())
                .subscribe(response -> {
                    ToastUtils.showShort("感谢您的反馈");
                    // This closes the most recently opened popup, the one held in feedbackPopup.
                    feedbackPopup.dismiss();
                }, e -> ToastUtils.showShort("反馈提交失败，请稍后重试"));
    }

    public void showDevicePicker(View anchor) {
        // Landscape gets a popup anchored at the end edge; any other orientation gets the dialog.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            devicePopup = new ClingDevicePopup(this, this, searcher);
            devicePopup.showAtLocation(anchor, Gravity.END, 0, 0);
        } else {
            // Only the portrait path adds the searcher to the cast registry before showing the
            // picker. The landscape popup receives it without this call.
            CastManager.getInstance().getRegistry().addListener(searcher);
            deviceDialog = new ClingDeviceDialog(this, this, searcher);
            deviceDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every callback and message, so reward work still queued on the
        // handler does not run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
