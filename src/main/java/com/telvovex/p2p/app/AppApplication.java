/*
 * Initialises the ad SDK once per process after the base application's own setup, and holds the ad
 * config in a static field that stays null until something assigns it.
 */
package com.telvovex.p2p.app;

import app.ad.sdk.AdSdkManager;

import com.telvovex.p2p.entity.AdInfoEntry;

import me.goldze.mvvmhabit.base.BaseApplication;

public class AppApplication extends BaseApplication {
    /** The ad config fetched at start. */
    public static AdInfoEntry adInfoEntry;

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkManager.init(this);
    }
}
