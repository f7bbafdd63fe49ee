/*
 * Exercises the update path under Robolectric in three ways. A pull-to-refresh swaps the bundled
 * database for the server's newer one and leaves it untouched on a second refresh. A download that
 * fails partway leaves the existing database file the same length and still readable. The image
 * pager refuses to share a picture until it has been saved.
 */
package ir.tortetra.pahlavi;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import ir.tortetra.pahlavi.activities.ImagesActivity;
import ir.tortetra.pahlavi.activities.MainActivity;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.VersionPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /**
     * Calls onRefresh directly instead of simulating a swipe, then waits for the spinner to stop,
     * which marks the end of the background update.
     */
    private static void refresh(final MainActivity main) throws Exception {
        main.onRefresh();
        final SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshDownloadsTheNewerDatabaseOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView people = main.findViewById(R.id.recycler_new_people);
        // These seven rows come from the bundled database, before any update.
        assertEquals(7, people.getAdapter().getItemCount());

        refresh(main);
        // The list is looked up again so the count reflects the adapter in place after the
        // refresh.
        people = main.findViewById(R.id.recycler_new_people);
        assertEquals(8, people.getAdapter().getItemCount());
        assertEquals("Nasrin Sadeghi", itemText(people, 0, R.id.person_full_name));
        RecyclerView slides = main.findViewById(R.id.recycler_slider);
        assertEquals("The new airport", itemText(slides, 0, R.id.slideText1));
        assertEquals(2, new VersionPreferences(main).getMainDatabaseVersion());
        assertEquals("The data are up to date", snackbar(main));

        // The file's modification time is set to 1000 ms. If the second refresh, with the version
        // already at 2, rewrote the file, that time would change.
        File database = main.getDatabasePath("pahlavidb");
        assertTrue(database.setLastModified(1000));
        refresh(main);
        assertEquals(1000, database.lastModified());
    }

    @Test
    public void aDownloadCutShortLeavesTheDatabaseWhole() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback only.
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cut.createContext("/", exchange -> {
            // A length of 0 makes the JDK server send a chunked body, so no length header gives
            // the cut away. The exception after 4096 bytes aborts the exchange mid-body.
            exchange.sendResponseHeaders(200, 0);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[4096]);
            body.flush();
            throw new IOException("connection dropped");
        });
        cut.start();
        Application app = RuntimeEnvironment.getApplication();
        // Opening and closing the database creates the file, so its length becomes the baseline to
        // compare against.
        PeopleDatabase people = new PeopleDatabase(app);
        people.open();
        people.close();
        long length = app.getDatabasePath("pahlavidb").length();

        String url = "http://localhost:" + cut.getAddress().getPort() + "/DB/pahlaviMain.jpg";
        // downloadFile reports the broken transfer by returning false.
        assertFalse(new ConnectionHelper(app).downloadFile(url, "pahlavidb"));
        cut.stop(0);
        // Equal length and the seven readable rows show the partial bytes did not replace the
        // database.
        assertEquals(length, app.getDatabasePath("pahlavidb").length());
        people.open();
        assertEquals(7, people.getNewPersons().size());
        people.close();
    }

    @Test
    public void pagerSavesThePictureAndSharesItOnlyOnceSaved() throws Exception {
        // The extra picks the person whose pictures the pager shows.
        Intent intent = new Intent().putExtra("person_guId", "a1f0");
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
        // Buttons are taken from the pager's first page.
        View page = ((ViewPager) images.findViewById(R.id.pager)).getChildAt(0);
        page.findViewById(R.id.shareBtn).performClick();
        assertEquals("Save the picture before sharing it", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.saveBtn).performClick();
        // Saving finishes in the background; the second toast, after the share refusal, signals it
        // is done.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pahlavi_1-1.jpg");
        assertEquals("Picture saved\n" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);

        page.findViewById(R.id.shareBtn).performClick();
        // Once the file exists, share starts a chooser intent instead of showing a toast.
        Intent chooser = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
