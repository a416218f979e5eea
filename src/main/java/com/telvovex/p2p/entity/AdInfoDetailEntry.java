package com.telvovex.p2p.entity;

import java.io.Serializable;

/**
 * One ad slot of the config: the ad's id and type, its source (1 GroMore/Pangle, 2 GDT, 4 Moqi),
 * the SDK's code id and a display cap (0 or less: no cap).
 */
public class AdInfoDetailEntry implements Serializable {
    private int ad_id;
    private int ad_type;
    private int ad_source_id;
    private String sdk_ad_id;
    /**
     * Gson fills these fields by name, so they must match the API's JSON keys. A field the JSON
     * lacks stays 0 or null.
     */
    private int num;

    public int getAd_id() {
        return ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public int getAd_source_id() {
        return ad_source_id;
    }

    public String getSdk_ad_id() {
        return sdk_ad_id;
    }

    public int getNum() {
        return num;
    }
}
