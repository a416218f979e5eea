package app.ad.reward;

import android.content.SharedPreferences;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The app's settings and counters, kept in SharedPreferences.
 */
public class AppSettings {
    /**
     * Every key below lives in this preferences file; renaming it loses the saved values.
     */
    public static final String PREFS = "app_settings";

    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. BaseApplication must already exist.
        return BaseApplication.getInstance().getSharedPreferences(PREFS, 0);
    }

    /** The address of the app's API server; runs and tests point it at the server stand-in. */
    public static String getApiBaseUrl() {
        return prefs().getString("apiBaseUrl", "http://api.shortvideo.example/");
    }

    public static void setApiBaseUrl(String url) {
        // apply() writes to disk in the background, but a read in this process right after already
        // sees the new value.
        prefs().edit().putString("apiBaseUrl", url).apply();
    }

    /** Ad load failures in a row of the download reward. */
    public static int getAdFailCount() {
        // 0 when it has never been set.
        return prefs().getInt("adFailCount", 0);
    }

    public static void setAdFailCount(int count) {
        prefs().edit().putInt("adFailCount", count).apply();
    }

    /** Downloads the user has left. */
    public static int getDownloadNum() {
        return prefs().getInt("downloadNum", 0);
    }

    public static void setDownloadNum(int num) {
        prefs().edit().putInt("downloadNum", num).apply();
    }

    /** Downloads one watched reward video grants. */
    public static int getRewardDownloadNum() {
        // Defaults to 1, and there is no setter here.
        return prefs().getInt("rewardDownloadNum", 1);
    }

    /** 1 once the user has chosen on the selection screen. */
    public static int getLoginType() {
        return prefs().getInt("loginType", 0);
    }

    public static void setLoginType(int type) {
        prefs().edit().putInt("loginType", type).apply();
    }

    public static void setSex(int sex) {
        prefs().edit().putInt("sex", sex).apply();
    }

    public static String getUserId() {
        // Empty when no user id has been stored.
        return prefs().getString("userId", "");
    }

    public static String getAppId() {
        return prefs().getString("appId", "");
    }

    /** Comma-separated reasons offered by the feedback popup. */
    public static String getFeedbackTags() {
        // The default holds four comma-separated reasons; a stored value replaces all of them.
        return prefs().getString("feedbackTags", "画面卡顿,没有声音,字幕问题,其他");
    }

    /**
     * 0 when unset.
     */
    public static int getPlayAdMode() {
        return prefs().getInt("playAdMode", 0);
    }

    public static int getPlayRewardCount() {
        return prefs().getInt("playRewardCount", 0);
    }

    public static void setPlayRewardCount(int count) {
        prefs().edit().putInt("playRewardCount", count).apply();
    }

    public static void setPlayRewardState(int state) {
        prefs().edit().putInt("playRewardState", state).apply();
    }

    public static void setPlayAdTime(long time) {
        prefs().edit().putLong("playAdTime", time).apply();
    }
}
