/*
 * Drives the app's screens through Robolectric. It covers the END-side drawer, the double-back
 * exit, home taps that start other screens, the album grid and pager, pinch zoom on a pager
 * picture, the person page tabs and actions, the about rows and offline warnings. AppTest.started
 * pops the next started intent and checks its class, so each tap must be checked in the order it
 * happened. The returned intents are then used to build the target activity and check what it
 * shows.
 */
package ir.tortetra.pahlavi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import ir.tortetra.pahlavi.activities.AboutActivity;
import ir.tortetra.pahlavi.activities.AlbumListActivity;
import ir.tortetra.pahlavi.activities.AlbumShowActivity;
import ir.tortetra.pahlavi.activities.ExtraSlideShowActivity;
import ir.tortetra.pahlavi.activities.FavoriteActivity;
import ir.tortetra.pahlavi.activities.ImagesActivity;
import ir.tortetra.pahlavi.activities.MainActivity;
import ir.tortetra.pahlavi.activities.MoreActivity;
import ir.tortetra.pahlavi.activities.PersonActivity;
import ir.tortetra.pahlavi.activities.SearchingActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    /**
     * Each call builds a new MainActivity through create, start, resume and visible.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Nothing draws here, so the drawer's slide is finished by hand, as drawing would.
     */
    private static void settle(DrawerLayout drawer) {
        // Idling a second runs the slide steps that are posted; computeScroll then completes the
        // drag helper's move, and a last idle delivers what that posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void drawerOpensFromTheToolbarOpensTagsAndClosesOnBack() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        ArrayList<View> toggle = new ArrayList<>();
        // The toolbar's navigation button is found by its content description; the drawer it opens
        // is the one at the END side.
        main.findViewById(R.id.toolbar).findViewsWithText(toggle, "Open the menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        // With the drawer open, back only closes it and the activity keeps running.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(main.isFinishing());

        // Opening without animation puts the drawer fully open at once, so the row can be tapped
        // without settling.
        drawer.openDrawer(GravityCompat.END, false);
        // Drawer row 5 starts MoreActivity with people_type 7, and the tap also closes the drawer.
        clickItem((RecyclerView) main.findViewById(R.id.nav_drawer_recycler_view), 5, R.id.nav_click);
        assertEquals(7, started(main, MoreActivity.class).getIntExtra("people_type", 0));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        main.findViewById(R.id.favBtnNav).performClick();
        started(main, FavoriteActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = main();
        // The first press only shows the snackbar. After 2.1 seconds the two-second window has
        // passed, so the next press starts it over, and a third press inside the window finishes
        // the activity.
        main.onBackPressed();
        assertEquals("Press back again to leave", snackbar(main));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTapsOpenTheirScreens() {
        MainActivity main = main();
        // Tapping slide 0 on the home slider opens the album pager at page 5.
        clickItem((RecyclerView) main.findViewById(R.id.recycler_slider), 0, R.id.slideCard);
        Intent slide = started(main, AlbumShowActivity.class);
        AlbumShowActivity album = Robolectric.buildActivity(AlbumShowActivity.class, slide).setup().get();
        assertEquals(5, ((ViewPager) album.findViewById(R.id.pager)).getCurrentItem());

        clickItem((RecyclerView) main.findViewById(R.id.recycler_slider_extra), 2, R.id.slideCard);
        Intent strip = started(main, ExtraSlideShowActivity.class);
        ExtraSlideShowActivity extra = Robolectric.buildActivity(ExtraSlideShowActivity.class, strip).setup().get();
        ViewPager pager = extra.findViewById(R.id.pager);
        // The extra strip opens a 15-page pager at the tapped position, 2.
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        clickItem((RecyclerView) main.findViewById(R.id.recycler_new_people), 0, R.id.main_recycler_card);
        // The first new-people row passes its guid under person_guId.
        assertEquals("a7f6", started(main, PersonActivity.class).getStringExtra("person_guId"));

        main.findViewById(R.id.btn_more_album).performClick();
        started(main, AlbumListActivity.class);
        main.findViewById(R.id.btn_more1).performClick();
        // The two more buttons pass people_type 9 and 5.
        assertEquals(9, started(main, MoreActivity.class).getIntExtra("people_type", 0));
        main.findViewById(R.id.btn_more2).performClick();
        assertEquals(5, started(main, MoreActivity.class).getIntExtra("people_type", 0));
        // Search is reached by its visible text; clickText taps the first view found with it.
        clickText(main, "Search");
        started(main, SearchingActivity.class);
    }

    @Test
    public void albumGridTapOpensThatSlide() {
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.image_gallery);
        // Grid position 2 opens slideId 3, so slide ids count from 1.
        assertEquals(6, grid.getAdapter().getItemCount());
        clickItem(grid, 2, R.id.layoutAlbum);
        assertEquals(3, started(list, AlbumShowActivity.class).getIntExtra("slideId", 0));
    }

    @Test
    public void dropButtonShowsAndHidesTheSlideTexts() {
        AlbumShowActivity album = Robolectric.buildActivity(AlbumShowActivity.class).setup().get();
        View page = ((ViewPager) album.findViewById(R.id.pager)).getChildAt(0);
        assertEquals("The coronation", ((TextView) page.findViewById(R.id.slideText1)).getText().toString());
        View texts = page.findViewById(R.id.slideTextLayout);
        // The slide texts start hidden, and each dropBtn click flips them between GONE and
        // VISIBLE.
        assertEquals(View.GONE, texts.getVisibility());
        page.findViewById(R.id.dropBtn).performClick();
        assertEquals(View.VISIBLE, texts.getVisibility());
        page.findViewById(R.id.dropBtn).performClick();
        assertEquals(View.GONE, texts.getVisibility());
    }

    /**
     * Builds an event with one pointer for each x, all at y 200, with pointer ids from 0, so the
     * span between fingers is just the x gap.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // Down and event times are 0, meta and button states are 0, and the precisions are 1.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersZoomThePagerPicture() {
        AlbumShowActivity album = Robolectric.buildActivity(AlbumShowActivity.class).setup().get();
        ImageView picture = ((ViewPager) album.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.imgDisplay);
        // A 100 by 100 bitmap gives the picture a known content size, so its fitted scale can be
        // read from the image matrix.
        picture.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        float fitted = scale(picture);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1 is shifted into the action, adding a second finger at x 200.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        // The spans are 100 at pointer down, 200 after this move and 300 after the next; 300 / 200
        // = 1.5 is inside the 4x limit.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 250));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 300));
        assertEquals(ImageView.ScaleType.MATRIX, picture.getScaleType());
        // The detector begins at the first move, so the span grows from 200 to 300 pixels.
        assertEquals(1.5f * fitted, scale(picture), 0.01f);
    }

    private static float scale(ImageView picture) {
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        // MSCALE_X is enough because both FIT_CENTER and the pinch scale x and y by the same
        // factor.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void personPageShowsTabsBioSourcesShareAndGallery() {
        Intent intent = new Intent().putExtra("person_guId", "a1f0");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        assertEquals("Reza Tehrani", ((TextView) person.findViewById(R.id.personText1)).getText().toString().trim());
        assertEquals("Royal family, Military", ((TextView) person.findViewById(R.id.personText3)).getText().toString());
        TabLayout tabs = person.findViewById(R.id.tabs);
        String[] titles = {"Related", "Sources", "Biography"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        // Tab 2, Biography, is selected at start, so the bio text is in place without switching
        // tabs.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(((TextView) person.findViewById(R.id.bio_text)).getText().toString().contains("royal guard"));

        LinearLayout sources = person.findViewById(R.id.more_layout);
        assertEquals(2, sources.getChildCount());
        assertEquals("Court diaries, volume 2", ((TextView) sources.getChildAt(1)).getText().toString());
        // Tapping the first source opens its link with ACTION_VIEW.
        sources.getChildAt(0).performClick();
        Intent link = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://sources.example/reza-tehrani", link.getDataString());

        clickText(person, "Share");
        String body = shadowOf(person).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with "- " and the name, follows with the bio, and ends with the
        // app name lines.
        assertTrue(body.startsWith("- Reza Tehrani\n\nSample life: an officer"));
        assertTrue(body.endsWith("\nPahlavi Archive\n\nShared from the Pahlavi Archive app"));

        clickText(person, "Pictures");
        Intent gallery = started(person, ImagesActivity.class);
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, gallery).setup().get();
        assertEquals(10, ((ViewPager) images.findViewById(R.id.pager)).getAdapter().getCount());
        // The close button finishes the gallery activity.
        images.findViewById(R.id.btnClose).performClick();
        assertTrue(images.isFinishing());
    }

    @Test
    public void aboutRowsShowTheAppTextAndThePersonalText() {
        MainActivity main = main();
        // Both about rows start AboutActivity; the intent each one sends decides the title and
        // text.
        main.findViewById(R.id.about1).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(main, AboutActivity.class)).setup().get();
        assertEquals("About the app", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().startsWith("Pahlavi Archive gathers"));

        main.findViewById(R.id.about2).performClick();
        about = Robolectric.buildActivity(AboutActivity.class, started(main, AboutActivity.class)).setup().get();
        assertEquals("About me", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().startsWith("This archive is made"));
    }

    @Test
    public void offlineShowsTheSnackbarAndTheDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("people_type", 1)).setup().get();
        assertEquals("No internet connection", snackbar(more));

        // Offline, the album show opens a dialog rather than a snackbar, and its OK button
        // dismisses it.
        Robolectric.buildActivity(AlbumShowActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
