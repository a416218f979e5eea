package base.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/** The status bar's colour and icon tone. */
public class StatusBarUtils {
    /** Colours the status bar; darkIcons picks dark icons for a light colour. */
    public static void setStatusBarColor(Activity activity, boolean darkIcons, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes and every
        // other system UI flag is kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
