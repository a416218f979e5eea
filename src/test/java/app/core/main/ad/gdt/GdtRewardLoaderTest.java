/*
 * Checks that GdtRewardLoader forwards its ad's callbacks and stops once released. prepare is
 * called before each loadAD and leaves rewardVideoAd ready with the callback attached; a load and
 * a show then yield cached, show, expose, complete, reward and close in that order.
 */
package app.core.main.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdtRewardLoaderTest {

    @Test
    public void loadShowAndCloseReachTheCallbackUntilReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        GdtRewardLoader loader = new GdtRewardLoader(activity, "gdt-reward");
        GdtRewardCallback callback = new GdtRewardCallback() {
            public void onVideoCached() { events.add("cached"); }
            public void onAdShow() { events.add("show"); }
            public void onADExpose() { events.add("expose"); }
            public void onReward() { events.add("reward"); }
            public void onADClick() { events.add("click"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onADClose() { events.add("close"); }
            public void onError(AdError adError) { events.add("error " + adError.getErrorCode()); }
        };
        loader.prepare(callback);
        loader.rewardVideoAd.loadAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cached"), events);
        loader.rewardVideoAd.showAD(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cached", "show", "expose", "complete", "reward", "close"), events);

        // A second load is started and release is called before the looper runs, so its cached
        // event never arrives and the list keeps its 6 entries.
        loader.prepare(callback);
        loader.rewardVideoAd.loadAD();
        loader.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, events.size());
    }
}
