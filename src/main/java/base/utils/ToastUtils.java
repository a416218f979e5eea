/*
 * show and showShort both give a short toast and showLong a long one; all three go through the
 * private show, which builds the toast with the application context so no activity is held.
 */
package base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Toasts from any thread, shown on the main thread.
 */
public class ToastUtils {
    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Runnable toast = () -> Toast.makeText(BaseApplication.getInstance(), text, duration).show();
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper, because a Toast needs a looper thread to show.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
