/*
 * Checks how WxAdView renders into a container and reports through WxAdListener. Two views share
 * one container to show that each rendered ad replaces what the container held. A click on the
 * close mark of the shown ad then ends in onADClose, and a separate case checks that a failed load
 * reports its code.
 */
package app.ad.mediation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import adsdk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Entries;

@RunWith(RobolectricTestRunner.class)
public class WxAdViewTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Labels are appended in arrival order, and onError carries its code.
     */
    private final WxAdListener recorder = new WxAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdShow() { events.add("show"); }
        public void onADClick() { events.add("click"); }
        public void onADClose() { events.add("close"); }
        public void onError(int code) { events.add("error " + code); }
    };

    @Test
    public void theRenderedAdReplacesTheContainersViewAndADislikeCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        WxAdView first = new WxAdView(activity, true);
        first.setListener(recorder);
        first.showAd(container, Entries.entry(1, 1, "gm-feed", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertSame(first.nativeAd.getExpressView(), container.getChildAt(0));

        WxAdView second = new WxAdView(activity, false);
        second.setListener(recorder);
        second.showAd(container, Entries.entry(2, 1, "gm-feed", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // There is still one child: the second ad's express view took the first one's place rather
        // than being added beside it.
        assertEquals(1, container.getChildCount());
        assertSame(second.nativeAd.getExpressView(), container.getChildAt(0));
        // Each showAd yields loaded and then show before the next one begins.
        assertEquals(Arrays.asList("loaded", "show", "loaded", "show"), events);

        // The click is handled at once, so no looper drain is needed before the last event is
        // read.
        StandIn.closeMark(container.getChildAt(0)).performClick();
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void loadFailuresReportTheirCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WxAdView view = new WxAdView(activity, true);
        view.setListener(recorder);
        view.showAd(new FrameLayout(activity), Entries.entry(1, 1, "", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // This load fails, and the single event carries StandIn.NO_CODE_ID.
        assertEquals(Arrays.asList("error " + StandIn.NO_CODE_ID), events);
    }
}
