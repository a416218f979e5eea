package com.telvovex.p2p.app;

import com.telvovex.p2p.entity.AdInfoEntry;

import me.goldze.mvvmhabit.base.BaseApplication;

public class AppApplication extends BaseApplication {
    /** The ad config fetched at start. */
    public static AdInfoEntry adInfoEntry;
}
