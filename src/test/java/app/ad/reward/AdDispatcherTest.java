/*
 * Drives AdDispatcher's splash, banner and search rotations and reads the outcome from two places:
 * the screen Screens reports as started next, and the counters AdNumShowDao returns from getNum.
 * The splash and search rotations start after the stored position, wrap to the start of the list,
 * and pass over capped entries. A rotation whose entries are all capped shows nothing.
 */
package app.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Entries.entry;

import android.os.Looper;
import android.widget.FrameLayout;

import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;
import com.telvovex.p2p.ui.login.splash.SplashActivity;
import com.telvovex.p2p.ui.login.splash.SplashCommonCSJActivity;
import com.telvovex.p2p.ui.login.splash.SplashGDTActivity;
import com.telvovex.p2p.ui.login.splash.SplashSecondAdActivity;
import com.telvovex.p2p.widgets.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.Await;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {
    private final AdNumShowDao dao = AdNumShowDao.getInstance();

    /**
     * Builds the splash screen, waits until it finishes on its own, then drains Screens so later
     * nextStarted calls see only the starts made by the test.
     */
    private static SplashActivity launcher() {
        AppSettings.setApiBaseUrl("http://127.0.0.1:1/");
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(launcher::isFinishing);
        Screens.drain();
        return launcher;
    }

    @Test
    public void splashRotationStartsAfterTheStoredIndexWrapsAndSkipsCappedEntries() {
        SplashActivity launcher = launcher();
        List<AdInfoDetailEntry> list = List.of(entry(1, 2, "gdt", 1), entry(2, 4, "mq", 0), entry(3, 1, "gm", 0));

        // Worked trace from position 0: the first call moves to index 1, the second to 2, and the
        // third wraps to 0, so getNum(21) reads 1, 2, 0 while three different splash screens
        // start.
        AdDispatcher.showNextSplash(launcher, list);
        assertEquals(SplashSecondAdActivity.class.getName(), Screens.nextStarted());
        assertEquals(1, dao.getNum(21));
        AdDispatcher.showNextSplash(launcher, list);
        assertEquals(SplashCommonCSJActivity.class.getName(), Screens.nextStarted());
        assertEquals(2, dao.getNum(21));
        AdDispatcher.showNextSplash(launcher, list);
        assertEquals(SplashGDTActivity.class.getName(), Screens.nextStarted());
        assertEquals(0, dao.getNum(21));

        // Caps the first entry and sets the position to the last index, so the next call wraps to
        // index 0, passes over it, and lands on index 1 again.
        dao.updateSplashTdNum(1);
        dao.updateSplashIndex(2);
        AdDispatcher.showNextSplash(launcher, list);
        assertEquals(SplashSecondAdActivity.class.getName(), Screens.nextStarted());
        assertEquals(1, dao.getNum(21));
        assertEquals(1, dao.getNum(2));

        // No entry in this list leads to a splash screen, so MainActivity starts and the stored
        // position stays at 1.
        AdDispatcher.showNextSplash(launcher, List.of(entry(9, 9, "x", 0)));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted());
        assertEquals(1, dao.getNum(21));
    }

    @Test
    public void bannerRotationRaisesEachSourcesCounterAndShowsItsAd() {
        SplashActivity activity = launcher();
        List<AdInfoDetailEntry> list = List.of(entry(1, 1, "gm", 1), entry(2, 2, "gdt", 0), entry(3, 4, "mq", 0));
        ArrayList<BannerView.Banner> banners = new ArrayList<>();
        // Each call appends one banner and raises one counter; after three calls, getNum(22) has
        // wrapped back to 0.
        AdDispatcher.showNextBanner(activity, banners, list);
        AdDispatcher.showNextBanner(activity, banners, list);
        AdDispatcher.showNextBanner(activity, banners, list);
        assertEquals(1, dao.getNum(4));
        assertEquals(1, dao.getNum(14));
        assertEquals(1, dao.getNum(3));
        assertEquals(0, dao.getNum(22));

        // Entry 1 is now capped, so the next three calls share the other two entries: getNum(4)
        // rises by 2 and getNum(14) by 1, yet every call still adds a banner, giving 6.
        AdDispatcher.showNextBanner(activity, banners, list);
        AdDispatcher.showNextBanner(activity, banners, list);
        AdDispatcher.showNextBanner(activity, banners, list);
        assertEquals("the capped source-1 entry is passed over", 1, dao.getNum(3));
        assertEquals(3, dao.getNum(4));
        assertEquals(2, dao.getNum(14));
        assertEquals(6, banners.size());
        assertTrue(banners.get(0).infoFlowAdView != null && banners.get(1).nativeLoader != null && banners.get(2).wxAdView != null);

        BannerView view = new BannerView(activity, null);
        // BannerView puts each banner's ad into its own FrameLayout slot, and after the looper
        // runs every slot holds exactly one child.
        view.setBanners(banners.subList(0, 3));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            assertEquals("slot " + i, 1, ((FrameLayout) view.getChildAt(i)).getChildCount());
        }
    }

    @Test
    public void searchAdsFollowTheirOwnIndexAndCapsIntoTheContainer() {
        SplashActivity activity = launcher();
        List<AdInfoDetailEntry> list = List.of(entry(1, 1, "gm", 1), entry(2, 4, "mq", 0));
        FrameLayout container = new FrameLayout(activity);

        // The search rotation keeps its own position, read with getNum(27): the first call lands
        // on index 1 and raises getNum(19), and the second wraps to index 0 and raises getNum(17).
        AdDispatcher.showNextSearchAd(activity, list, null, null, null, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dao.getNum(19));
        assertEquals(1, dao.getNum(27));
        assertEquals(1, container.getChildCount());

        AdDispatcher.showNextSearchAd(activity, list, null, null, null, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dao.getNum(17));
        assertEquals(0, dao.getNum(27));

        // From index 1, the next call wraps to index 0, finds the first entry capped, and moves on
        // to index 1, so getNum(19) reaches 2 and the container still holds one ad.
        dao.updateSearchIndex(1);
        AdDispatcher.showNextSearchAd(activity, list, null, null, null, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the capped source-1 entry is passed over", 2, dao.getNum(19));
        assertEquals(1, dao.getNum(17));
        assertEquals(1, container.getChildCount());
        assertNull(Screens.nextStarted());
    }

    @Test
    public void aRotationWhoseEntriesAreAllCappedEndsWithoutAnAd() {
        SplashActivity launcher = launcher();
        // The dao counters set below cover every entry in this list, so each one is passed over.
        List<AdInfoDetailEntry> splash = List.of(entry(1, 2, "gdt", 1), entry(2, 4, "mq", 1), entry(3, 1, "gm", 1));
        dao.updateSplashTdNum(1);
        dao.updateSplashThirdNum(1);
        dao.updateSplashWxNum();
        AdDispatcher.showNextSplash(launcher, splash);
        // With nothing to show, the launcher continues to SelectorSexActivity just as it would
        // with no ad, and the main-screen splash starts nothing.
        assertEquals("the launcher goes on as with no ad", SelectorSexActivity.class.getName(), Screens.nextStarted());
        AdDispatcher.showNextMainSplash(Robolectric.buildActivity(MainActivity.class).setup().get(), splash);
        assertNull(Screens.nextStarted());

        List<AdInfoDetailEntry> feed = List.of(entry(1, 1, "gm", 1), entry(2, 2, "gdt", 1), entry(3, 4, "mq", 1));
        ArrayList<BannerView.Banner> banners = new ArrayList<>();
        dao.updateRotationWxNum(1);
        dao.updateRotationTdNum(1);
        dao.updateRotationTd1Num(1);
        AdDispatcher.showNextBanner(launcher, banners, feed);
        assertTrue(banners.isEmpty());

        FrameLayout container = new FrameLayout(launcher);
        dao.updateSearchInfoWxNum(1);
        dao.updateSearchInfoTdNum(1);
        dao.updateSearchInfoTd1Num(1);
        AdDispatcher.showNextSearchAd(launcher, feed, null, null, null, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        // None of these rotations moved a stored position.
        assertEquals(0, dao.getNum(21) + dao.getNum(22) + dao.getNum(27));
    }
}
