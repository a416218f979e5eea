/*
 * Stores any value as Gson JSON under the given key in the cache preferences, replacing what the
 * key held; apply writes in the background.
 */
package app.kit.core.util;

import com.google.gson.Gson;

import me.goldze.mvvmhabit.base.BaseApplication;

/** A small JSON cache in SharedPreferences. */
public class CacheUtils {
    public static final String PREFS = "cache";

    public static void put(String key, Object value) {
        BaseApplication.getInstance().getSharedPreferences(PREFS, 0).edit()
                .putString(key, new Gson().toJson(value)).apply();
    }

}
