/*
 * Keeps one shared VideoHelper tied to the application context: getInstance is synchronized and
 * builds a new instance when none exists or the stored one holds a different application context.
 */
package core.shared.app.video;

import android.content.Context;

/** The app's video playback helper, one for the application. */
public class VideoHelper {
    private static VideoHelper instance;
    public final Context context;

    private VideoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new VideoHelper(context);
        }
        return instance;
    }
}
