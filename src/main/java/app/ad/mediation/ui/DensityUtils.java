/*
 * Converts dp to pixels with the display density and reads the screen size from the current
 * display metrics; removeFromParent detaches a view so it can be added to another container.
 */
package app.ad.mediation.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and dp conversion for the ad views.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen width in dp. */
    public static float getDisplayWidth(Context context) {
        // Pixel width over density: 1080 px at density 3 gives 360 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static void removeFromParent(View view) {
        // Does nothing for a null view or for one whose parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
