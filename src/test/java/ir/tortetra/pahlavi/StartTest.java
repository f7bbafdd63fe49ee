/*
 * Checks that the splash screen first finishes its update task, hiding the updating layout and
 * storing the newer main database version, without starting any activity. Only after the main
 * looper is advanced by 2.5 seconds does it open MainActivity.
 */
package ir.tortetra.pahlavi;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import ir.tortetra.pahlavi.activities.MainActivity;
import ir.tortetra.pahlavi.activities.SplashActivity;
import ir.tortetra.pahlavi.data.VersionPreferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashStartsMainAfterItsTaskAndDelay() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.findViewById(R.id.updatinLayput).getVisibility() == View.INVISIBLE);
        // The task is done at this point, but the start of MainActivity must still be waiting on
        // its delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A fresh install's update check downloads the server's newer databases.
        assertEquals(2, new VersionPreferences(splash).getMainDatabaseVersion());

        // Robolectric's main looper runs delayed messages only when idled, and 2500 ms covers the
        // splash delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        started(splash, MainActivity.class);
    }
}
