package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** What the app started, as Android would show it. */
public class Screens {
    /** The class name of the next activity started, or null. */
    public static String nextStarted() {
        Intent intent;
        // Skips started intents with no component and returns the first one that names a class.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Throws away every recorded start, so the next nextStarted sees only later ones.
     */
    public static void drain() {
        while (nextStarted() != null) {
        }
    }

    /** The user allowed what the splash screens ask for. */
    public static void grantAdPermissions() {
        // Grants only these four; any other permission stays denied.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
