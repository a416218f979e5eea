/*
 * Inflates the player layout and keeps the player view. Each tap on the settings button builds a
 * fresh settings popup for that player. The popup is anchored at the end edge, so the panel opens
 * beside the video.
 */
package com.telvovex.p2p.ui.mine;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.popup.PlayerSettingsPopup;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bigsea.bsfilms.R;

/**
 * The player of a downloaded video; its settings button opens the player settings panel.
 */
public class DownloadVideoPlayActivity extends AppCompatActivity {
    public VideoPlayerView videoPlayerView;
    public PlayerSettingsPopup settingsPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video_play);
        videoPlayerView = findViewById(R.id.video_player);
        findViewById(R.id.iv_settings).setOnClickListener(v -> {
            // A new popup on every tap; the field holds only the latest one.
            settingsPopup = new PlayerSettingsPopup(this, this, videoPlayerView);
            settingsPopup.showAtLocation(videoPlayerView, Gravity.END, 0, 0);
        });
    }
}
