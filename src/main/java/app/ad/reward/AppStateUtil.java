package app.ad.reward;

/**
 * The user's state as the app keeps it in its settings, and a guard against double taps.
 */
public class AppStateUtil {
    /**
     * Two accepted clicks are always at least 500 ms apart.
     */
    public static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    public static int getUserType() {
        return AppSettings.prefs().getInt("userType", 0);
    }

    /** The channel sent with user type 5's requests. */
    public static String getCgl() {
        return AppSettings.prefs().getString("cgl", "");
    }

    /** Restricted users may not open or reload videos. */
    public static boolean isRestricted() {
        return AppSettings.prefs().getBoolean("restricted", false);
    }

    /** True when called again within FAST_CLICK_MS of the last accepted click. */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through sleep and is not affected by wall-clock changes.
        long now = android.os.SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first call is always accepted. A rejected click does not
        // move lastClickTime, so a rapid series is measured from the last accepted click.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
