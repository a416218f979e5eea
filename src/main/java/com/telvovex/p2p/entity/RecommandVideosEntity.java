package com.telvovex.p2p.entity;

import java.io.Serializable;

/** A video: its name and the type it belongs to (1: a film, others: shows with episodes). */
public class RecommandVideosEntity implements Serializable {
    /**
     * Gson fills these fields by name; a type_pid absent from the JSON stays 0, which is not the
     * film type.
     */
    private int type_pid;
    private String vod_name;

    public int getType_pid() {
        return type_pid;
    }

    public String getVod_name() {
        return vod_name;
    }
}
