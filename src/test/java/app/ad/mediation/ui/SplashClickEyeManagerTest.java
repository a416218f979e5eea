/*
 * Checks the size SplashClickEyeManager gives its floating eye window and where startAnimation
 * leaves the splash view. The qualifiers fix a 360x640 dp screen at xhdpi, which is 720x1280 px at
 * density 2, and every expected pixel value below follows from that.
 */
package app.ad.mediation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashClickEyeManagerTest {

    @Test
    public void eyeSizeIsTheAdsDpSizeElse30PercentOfTheShortSideAt16to9() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        // The manager is a shared singleton, so any splash ad attached earlier is cleared before
        // sizing.
        manager.clearSplashAd();
        manager.computeEyeSize(activity);
        // With no ad, the width is 30% of the 720 px short side, which is 216, and the height
        // keeps 16:9, so 216 * 16 / 9 = 384.
        assertEquals(216, manager.eyeWidth);
        assertEquals(384, manager.eyeHeight);

        View view = new View(activity);
        manager.attach(new TTSplashAd(activity, new int[]{100, 180}), view, view);
        // An ad of 100x180 dp becomes 200x360 px at density 2 and replaces the default size.
        assertEquals(200, manager.eyeWidth);
        assertEquals(360, manager.eyeHeight);
    }

    @Test
    public void theAnimationEndsInAnEyeSizedWindowAtTheRightCorner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout splash = new FrameLayout(activity);
        root.addView(splash, new FrameLayout.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        manager.clearSplashAd();
        manager.computeEyeSize(activity);
        manager.alignment = 1;
        List<String> calls = new ArrayList<>();

        // startAnimation wraps the splash in a new window inside the root and reports through the
        // callback; one second of looper time covers the animation whose duration onStart reports
        // as 300.
        ViewGroup window = manager.startAnimation(splash, root, root, new SplashClickEyeManager.ClickEyeCallback() {
            public void onStart(int animDuration) { calls.add("start " + animDuration); }
            public void onEnd() { calls.add("end"); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("start 300", "end"), calls);
        assertSame(window, splash.getParent());
        assertSame(root, window.getParent());
        assertEquals(216, window.getLayoutParams().width);
        assertEquals(384, window.getLayoutParams().height);
        // With alignment 1, the window ends marginX from the right edge and marginY from the
        // bottom, and the splash is back at scale 1 inside it.
        assertEquals(root.getWidth() - manager.marginX - 216, window.getTranslationX(), 0.5f);
        assertEquals(root.getHeight() - manager.marginY - 384, window.getTranslationY(), 0.5f);
        assertEquals(1f, splash.getScaleX(), 0f);
    }
}
