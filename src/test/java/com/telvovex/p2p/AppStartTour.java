/*
 * Follows the launch path one screen at a time. Each activity is built from the intent the
 * previous one started, and its visible texts are logged. The loop ends when a screen finishes, or
 * reaches the main screen, without having started another activity with a component. The visited
 * class names are then compared with the expected order.
 */
package com.telvovex.p2p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiServer;
import app.ad.reward.AppSettings;

import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.SelectorSexActivity;
import com.telvovex.p2p.ui.login.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testing.Await;
import testing.Screens;

/**
 * The app's start, run in Robolectric as its Android host: the launcher with the API server
 * stand-in's sample config, each screen it reaches with its texts, and a PNG of the last one
 * (target/start-screen.png). README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTour {

    @Test
    public void launcherSplashAdChoiceMainScreen() throws Exception {
        // The server takes a free port, and its URL is stored before the splash screen is built so
        // that screen's config request reaches it.
        ApiServer server = ApiServer.start(0);
        AppSettings.setApiBaseUrl(server.baseUrl());
        // Granting the ad permissions first keeps the splash screens from waiting on a permission
        // answer, which they do otherwise (see SplashScreensTest).
        Screens.grantAdPermissions();
        List<String> screens = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            show(screen, screens);
            // The choice screen does not move on by itself. Clicking the male button makes it
            // continue.
            if (screen instanceof SelectorSexActivity) {
                screen.findViewById(com.bigsea.bsfilms.R.id.btn_male).performClick();
            }
            Activity current = screen;
            // The main screen does not finish here, so reaching it is enough; any other screen
            // must finish first. current is a final copy because the lambda cannot capture the
            // reassigned screen.
            Await.until(() -> current.isFinishing() || current instanceof MainActivity);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started intents without a component are skipped, so only explicit activity starts
            // are followed.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // The next activity is built with the very intent that started it, so it receives the
            // extras the previous screen put in.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode makes the drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file goes into target under the working directory. PNG is lossless, so the quality
        // argument has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the last screen: target/start-screen.png");
        assertEquals(List.of("SplashActivity", "SplashSecondAdActivity", "SelectorSexActivity", "MainActivity"), screens);
    }

    private static void show(Activity screen, List<String> screens) {
        // Half a second lets the screen lay out before its texts are read. The four seconds
        // afterwards let its timers run so it can move on before the caller waits for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        screens.add(screen.getClass().getSimpleName());
        System.out.println("screen: " + screen.getClass().getSimpleName() + "  texts: " + texts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped with its whole subtree, and empty texts are left
        // out, so only readable text is logged.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
