/*
 * Loads the sample ad config from stubs/api into the application's static field, then builds the
 * main screen. The test checks that one banner is placed and that returning from the background
 * starts the second splash screen with its flag set.
 */
package com.telvovex.p2p.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.ad.reward.JsonUtil;

import com.telvovex.p2p.app.AppApplication;
import com.telvovex.p2p.entity.AdInfoEntry;
import com.telvovex.p2p.ui.login.splash.SplashSecondAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheNextBannerAndASplashAdEachTimeTheAppReturns() throws Exception {
        // The config must be in place before the activity is built, because the banner and the
        // splash on return both come from it.
        AppApplication.adInfoEntry = JsonUtil.fromJson(new String(Files.readAllBytes(Paths.get("stubs/api/data/adInfo.json")), "UTF-8"), AdInfoEntry.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs posted work so the banner is added before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        // One container in the banner view, holding one ad view.
        assertEquals(1, main.bannerView.getChildCount());
        assertEquals(1, ((FrameLayout) main.bannerView.getChildAt(0)).getChildCount());
        // The first start launches no other screen.
        assertNull(Screens.nextStarted());

        // Pause and stop, then restart, start and resume, stand for leaving the app and coming
        // back. The splash intent appears only after this return.
        controller.pause().stop();
        controller.restart().start().resume();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashSecondAdActivity.class.getName(), splash.getComponent().getClassName());
        // A true flag marks the splash as started from the main screen. In that case the splash
        // screens only finish (see SplashScreensTest).
        assertTrue(splash.getBooleanExtra("flag", false));
    }
}
