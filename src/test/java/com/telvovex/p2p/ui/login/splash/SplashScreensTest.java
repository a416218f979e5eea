/*
 * Runs the same scenarios over four splash activities. SCREENS gives each one's class, the ad
 * source its entry carries, and the delay after which a screen without an ad leaves. start builds
 * a screen with such an entry and the flag extra. With flag false the screen must move on, to the
 * main screen once the login type is set or to the choice screen otherwise; with flag true it only
 * finishes. StandIn controls whether the next ad load fails and how long a splash ad runs, and
 * Screens.nextStarted reports where a screen went.
 */
package com.telvovex.p2p.ui.login.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Entries.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import adsdk.StandIn;
import app.ad.reward.AppSettings;

import com.moqi.sdk.callback.SplashAdCallBack;
import com.moqi.sdk.manager.splash.MQSplashAdView;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import testing.ApiRule;
import testing.Await;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {
    @Rule
    public ApiRule api = new ApiRule();
    /** Each splash screen, the source its entry has, and its fallback delay. */
    private static final List<Object[]> SCREENS = List.of(
            new Object[]{SplashGDTActivity.class, 2, 3500},
            new Object[]{SplashSecondAdActivity.class, 4, 3500},
            new Object[]{SplashCommonCSJActivity.class, 1, 4000},
            new Object[]{SplashCSJActivity.class, 1, 3500});

    /**
     * Builds and sets up a screen whose entry carries the table's source as its second argument,
     * plus the flag extra.
     */
    private static ActivityController<? extends Activity> start(Object[] screen, boolean flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0])
                .putExtra("adInfoDetailEntry", entry(7, (int) screen[1], "splash-code", 0))
                .putExtra("flag", flag);
        // The unchecked cast holds because every class in the table is an Activity.
        return Robolectric.buildActivity((Class<? extends Activity>) screen[0], intent).setup();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theAdsEndLeavesOnlyWhileResumedToMainOnceChosen() {
        Screens.grantAdPermissions();
        // Login type 1 is what sends the screens to the main screen rather than the choice screen.
        AppSettings.setLoginType(1);
        for (Object[] screen : SCREENS) {
            ActivityController<? extends Activity> controller = start(screen, false);
            // The screen is paused for the whole ad run, showing that a finished ad does not
            // navigate in the background. The resume alone triggers the move.
            controller.pause();
            idleFor(StandIn.SPLASH_MS);
            assertNull(screen[0] + " waits for the foreground", Screens.nextStarted());
            controller.resume();
            assertEquals(screen[0].toString(), MainActivity.class.getName(), Screens.nextStarted());
            assertTrue(controller.get().isFinishing());
        }
        // After four screens: key 2 once, key 28 once, and key 1 twice, because two of the table's
        // screens use source 1.
        assertEquals("GDT exposures", 1, AdNumShowDao.getInstance().getNum(2));
        assertEquals("Moqi shows", 1, AdNumShowDao.getInstance().getNum(28));
        assertEquals("GroMore and Pangle shows", 2, AdNumShowDao.getInstance().getNum(1));
        // Reports arrive asynchronously, so the test waits until the rule's server holds four
        // under type 2, one per screen, then looks for the one with exactly these values.
        Await.until(() -> api.find(2).size() == 4);
        assertTrue(api.find(2).contains("2,1,2,1,7,1,0,0"));
    }

    @Test
    public void theyWaitForThePermissionAnswerAndWithoutAnAdLeaveToTheChoiceScreen() {
        for (Object[] screen : SCREENS) {
            ActivityController<? extends Activity> controller = start(screen, false);
            // Without granted permissions, ten seconds pass with no navigation at all.
            idleFor(10_000);
            assertNull(screen[0] + " waits for the answer", Screens.nextStarted());
            // The next ad load fails with this code, so after the answer each screen has no ad.
            StandIn.failNextLoad(40020);
            // Empty arrays deliver an answer that grants nothing.
            controller.get().onRequestPermissionsResult(1, new String[0], new int[0]);
            // Steps in 100 ms until the screen finishes or the table's delay is used up. For
            // example, the 4000 ms screen gets at most 40 steps.
            for (int waited = 0; waited < (int) screen[2] && !controller.get().isFinishing(); waited += 100) {
                idleFor(100);
            }
            assertEquals(screen[0].toString(), SelectorSexActivity.class.getName(), Screens.nextStarted());
            // Each screen is destroyed so its pending work cannot start an activity that the next
            // iteration would read.
            controller.destroy();
        }
    }

    @Test
    public void aLateAdAnswerAfterTheScreenLeftStartsNothingMore() {
        Screens.grantAdPermissions();
        // Covers only the last two table entries, the screens whose loadSplashAd the test calls
        // directly.
        for (int i = 2; i < 4; i++) {
            StandIn.failNextLoad(40020);
            ActivityController<? extends Activity> controller = start(SCREENS.get(i), false);
            // With the load failing, idle() alone, with no clock advance, is enough for the screen
            // to leave for the choice screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SelectorSexActivity.class.getName(), Screens.nextStarted());
            StandIn.failNextLoad(40020);
            // A second failing load after the screen has left must not navigate again. The last
            // screen is loaded twice, with an idle between, to cover a repeated late answer too.
            if (i == 2) {
                ((SplashCommonCSJActivity) controller.get()).loadSplashAd();
            } else {
                ((SplashCSJActivity) controller.get()).loadSplashAd();
                shadowOf(Looper.getMainLooper()).idle();
                ((SplashCSJActivity) controller.get()).loadSplashAd();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(SCREENS.get(i)[0] + " left once", Screens.nextStarted());
        }
    }

    @Test
    public void aCachedMoqiAdThatFailsToDisplayLeavesByTheFallback() throws Exception {
        Screens.grantAdPermissions();
        StandIn.failNextLoad(40020);
        // The first load fails, and the test then drives the SDK view's callback itself.
        SplashSecondAdActivity splash = (SplashSecondAdActivity) start(SCREENS.get(1), false).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Reflection reaches the view's private callBack field so the test can replay a cached ad
        // followed by a display failure.
        Field callBack = MQSplashAdView.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        SplashAdCallBack sdk = (SplashAdCallBack) callBack.get(splash.splashAdView);
        sdk.onAdCached();
        sdk.onAdFail(40021, "display failed");
        // After the display failure, the screen's 3500 ms delay from the table moves it to the
        // choice screen.
        idleFor(3500);
        assertEquals(SelectorSexActivity.class.getName(), Screens.nextStarted());
    }

    @Test
    public void startedFromTheMainScreenTheyOnlyFinish() {
        Screens.grantAdPermissions();
        for (Object[] screen : SCREENS) {
            ActivityController<? extends Activity> controller = start(screen, true);
            // With flag true the screen does not finish at once. It finishes once the ad's run
            // plus a second has passed, and it starts nothing.
            assertFalse(controller.get().isFinishing());
            idleFor(StandIn.SPLASH_MS + 1000);
            assertTrue(screen[0] + " finished", controller.get().isFinishing());
            assertNull(Screens.nextStarted());
        }
    }

    @Test
    public void theLauncherGoesOnWithoutAConfigAndRotatesWithOne() {
        // Port 1 on the loopback address refuses connections, so the config request fails; the
        // launcher still finishes and goes to the choice screen.
        AppSettings.setApiBaseUrl("http://127.0.0.1:1/");
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(failed::isFinishing);
        assertEquals(SelectorSexActivity.class.getName(), Screens.nextStarted());

        // Once the rule's server supplies the config, the launcher goes to the second splash
        // screen instead.
        AppSettings.setApiBaseUrl(api.server.baseUrl());
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(launcher::isFinishing);
        assertEquals(SplashSecondAdActivity.class.getName(), Screens.nextStarted());
    }
}
