package com.telvovex.p2p.entity;

import java.io.Serializable;

/**
 * A video of the vertical feed.
 */
public class ShortVideoNewListEntry implements Serializable {
    private int id;
    private String title;
    private String cover;
    private String video_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo_url() {
        return video_url;
    }
}
