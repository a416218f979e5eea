/*
 * Exercises GmRewardHolder under Robolectric, recording every callback it forwards as a string so
 * each test can compare the exact order. Ad callbacks arrive through the main looper, so idle()
 * drains it before every check. The cases are a load followed by a show, a failed load, and
 * requests made right after AdSdkManager.init, where a waiting holder loads later and a destroyed
 * one never does.
 */
package app.ad.mediation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import adsdk.StandIn;
import app.ad.sdk.AdSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GmRewardHolderTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one label, and onError appends its code, so a failure with 40016 reads
     * "error 40016".
     */
    private final GroMoreRewardCallback recorder = new GroMoreRewardCallback() {
        public void onRewardVideoCached() { events.add("cached"); }
        public void onRewardClick() { events.add("click"); }
        public void onRewardedAdClosed() { events.add("closed"); }
        public void onRewardedAdShow() { events.add("show"); }
        public void onReward() { events.add("reward"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onSkippedVideo() { events.add("skipped"); }
        public void onError(int code) { events.add("error " + code); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoadedVideoShowsRewardsAndCloses() {
        GmRewardHolder holder = new GmRewardHolder(activity, "gm-reward");
        holder.setListener(recorder);
        holder.requestAd();
        idle();
        assertEquals(Arrays.asList("cached"), events);
        // The holder's own load listener is attached to the loaded ad before showAd, so the show,
        // complete, reward and closed callbacks flow back through the holder to the recorder.
        holder.rewardAd.setRewardAdListener(holder.mRewardLoadListener);
        holder.rewardAd.showRewardAd(activity);
        idle();
        assertEquals(Arrays.asList("cached", "show", "complete", "reward", "closed"), events);
    }

    @Test
    public void aFailedLoadReportsTheCode() {
        GmRewardHolder holder = new GmRewardHolder(activity, "gm-reward");
        holder.setListener(recorder);
        StandIn.failNextLoad(40016);
        holder.requestAd();
        idle();
        assertEquals(Arrays.asList("error 40016"), events);
    }

    @Test
    public void aRequestBeforeTheConfigLoadsWhenItArrivesAndNotAfterDestroy() {
        AdSdkManager.init(activity.getApplication());
        GmRewardHolder waiting = new GmRewardHolder(activity, "gm-reward");
        waiting.setListener(recorder);
        waiting.requestAd();
        GmRewardHolder destroyed = new GmRewardHolder(activity, "gm-reward");
        destroyed.setListener(recorder);
        destroyed.requestAd();
        destroyed.destroy();
        // Before the looper runs, no ad exists yet, not even for the holder that is still waiting.
        assertNull(waiting.rewardAd);
        idle();
        // There is only one cached event: the destroyed holder's pending request never loads, so
        // its rewardAd stays null.
        assertEquals(Arrays.asList("cached"), events);
        assertNull(destroyed.rewardAd);
    }
}
