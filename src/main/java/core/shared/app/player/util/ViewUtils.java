package core.shared.app.player.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Takes the view out of its parent, if it has one. */
    public static void detach(View view) {
        // instanceof is false for a null parent, so a view without a parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
