package ir.tortetra.pahlavi;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import ir.tortetra.pahlavi.activities.MainActivity;
import ir.tortetra.pahlavi.activities.SplashActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashStartsMainAfterItsTaskAndDelay() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.findViewById(R.id.updatinLayput).getVisibility() == View.INVISIBLE);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        started(splash, MainActivity.class);
    }
}
