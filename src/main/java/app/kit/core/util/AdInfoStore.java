/*
 * Serializes an ad config with Gson and stores it under one key in its own preferences file, with
 * each save replacing the last; apply writes in the background.
 */
package app.kit.core.util;

import android.content.Context;

import com.google.gson.Gson;
import com.telvovex.p2p.entity.AdInfoEntry;

/** Keeps the last ad config fetched, as JSON. */
public class AdInfoStore {
    public static final String PREFS = "ad_info";

    public static void save(Context context, AdInfoEntry entry) {
        context.getSharedPreferences(PREFS, 0).edit().putString("adInfo", new Gson().toJson(entry)).apply();
    }

}
