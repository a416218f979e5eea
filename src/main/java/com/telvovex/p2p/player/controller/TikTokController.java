package com.telvovex.p2p.player.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The feed's video controller: no controls of its own; each page's control view is added as a
 * component.
 */
public class TikTokController extends BaseVideoController {
    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // 0 means no layout to inflate; this controller only hosts the control views added to it
        // as components.
        return 0;
    }
}
