package com.telvovex.p2p.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The feed's player view. ExoPlayer is not to be had here, so it plays through the Android
 * MediaPlayer engine, which has no cache of its own: setCacheEnabled only records the choice.
 */
public class ExoVideoView extends VideoView {
    public boolean cacheEnabled;

    public ExoVideoView(Context context) {
        super(context);
        // The factory is set in the constructor, so every instance plays through the MediaPlayer
        // engine from its first use.
        setPlayerFactory(AndroidMediaPlayerFactory.create());
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
