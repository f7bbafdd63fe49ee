package ir.tortetra.pahlavi;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import content.ContentServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the content server stand-in runs on the port that the proxy setting
 * names, so the app's own server addresses reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(Integer.getInteger("http.proxyPort"), new File("stubs/content"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, as background work posts back to it.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
