/*
 * Shared part of the ad SDK stand-ins in stubs/ (GroMore com.bytedance.msdk, Pangle
 * com.bytedance.sdk.openadsdk, GDT com.qq.e, Moqi com.moqi.sdk): ad services that cannot be had here.
 * A load answers later on the main thread; a non-empty code id fills with a placeholder view ("AD" on a
 * solid colour, with a "×" close mark tagged "ad_close"); an empty code id fails with NO_CODE_ID; a
 * test's own call to failNextLoad makes the next load fail with its code. Nothing is granted here.
 */
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandIn {
    public static final int NO_CODE_ID = 20001;
    /** How long a splash ad shows before it is over. */
    public static final long SPLASH_MS = 3000;
    public static final int GROMORE = Color.rgb(0xE6, 0x7E, 0x22);
    public static final int PANGLE = Color.rgb(0x8E, 0x44, 0xAD);
    public static final int GDT = Color.rgb(0x29, 0x80, 0xB9);
    public static final int MOQI = Color.rgb(0x27, 0xAE, 0x60);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int failNext;

    private StandIn() {
    }

    /** A test's own call: the next load of any stand-in fails with this code. */
    public static void failNextLoad(int code) {
        failNext = code;
    }

    /** The error code of a load for this code id, or 0 when it fills. */
    public static int loadError(String codeId) {
        if (failNext != 0) {
            int code = failNext;
            failNext = 0;
            return code;
        }
        return codeId == null || codeId.isEmpty() ? NO_CODE_ID : 0;
    }

    public static void post(Runnable action) {
        MAIN.post(action);
    }

    public static void postDelayed(Runnable action, long delayMs) {
        MAIN.postDelayed(action, delayMs);
    }

    public static void cancel(Runnable action) {
        MAIN.removeCallbacks(action);
    }

    public static FrameLayout placeholder(Context context, int colour) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(colour);
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        text.setGravity(Gravity.CENTER);
        ad.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(20);
        close.setPadding(24, 8, 24, 8);
        close.setTag("ad_close");
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setMinimumHeight(200);
        return ad;
    }

    public static View closeMark(View ad) {
        return ad.findViewWithTag("ad_close");
    }
}
