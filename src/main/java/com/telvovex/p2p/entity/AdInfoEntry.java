package com.telvovex.p2p.entity;

import java.util.List;

/**
 * The ad config the API returns: the slots of each place ads show in.
 */
public class AdInfoEntry {
    /**
     * A place missing from the JSON leaves its list null, not empty.
     */
    private List<AdInfoDetailEntry> splash;
    private List<AdInfoDetailEntry> banner;
    private List<AdInfoDetailEntry> player;

    public List<AdInfoDetailEntry> getSplash() {
        return splash;
    }

    public List<AdInfoDetailEntry> getBanner() {
        return banner;
    }

    public List<AdInfoDetailEntry> getPlayer() {
        return player;
    }
}
