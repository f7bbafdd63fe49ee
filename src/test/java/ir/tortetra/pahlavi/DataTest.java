/*
 * Checks the screens that list people: the home lists, a tag listing in MoreActivity, search,
 * favorites and related people. Each test builds its activity with Robolectric and reads
 * RecyclerView rows through AppTest.item, which binds one row to a fresh view rather than reading
 * laid-out children. The favorites test passes state between separate PersonActivity and
 * FavoriteActivity instances only through what the app stores when a box is clicked.
 */
package ir.tortetra.pahlavi;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ir.tortetra.pahlavi.activities.FavoriteActivity;
import ir.tortetra.pahlavi.activities.MainActivity;
import ir.tortetra.pahlavi.activities.MoreActivity;
import ir.tortetra.pahlavi.activities.PersonActivity;
import ir.tortetra.pahlavi.activities.SearchingActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DataTest extends AppTest {

    /**
     * Binds the home row at the position and reads its full-name text.
     */
    private static String name(RecyclerView list, int position) {
        return itemText(list, position, R.id.person_full_name);
    }

    @Test
    public void homeListsShowNewestPeopleAndBothTagSections() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView newPeople = main.findViewById(R.id.recycler_new_people);
        assertEquals(7, newPeople.getAdapter().getItemCount());
        assertEquals("Dariush Nouri", name(newPeople, 0));
        assertEquals("Reza Tehrani", name(newPeople, 6));

        // Each section title puts the tag name after "People: ", and each section lists two
        // people.
        assertEquals("People: Entrepreneurs", ((TextView) main.findViewById(R.id.more_title1)).getText().toString());
        RecyclerView section1 = main.findViewById(R.id.recycler_more1);
        assertEquals(2, section1.getAdapter().getItemCount());
        assertEquals("Kamran Rasti", name(section1, 0));
        assertEquals("Hossein Farahani", name(section1, 1));

        assertEquals("People: Writers", ((TextView) main.findViewById(R.id.more_title2)).getText().toString());
        RecyclerView section2 = main.findViewById(R.id.recycler_more2);
        assertEquals(2, section2.getAdapter().getItemCount());
        assertEquals("Mina Shirazi", name(section2, 0));
    }

    @Test
    public void moreActivityListsThePeopleOfItsTag() {
        // people_type selects the tag that MoreActivity lists; here 3 gives the Military listing.
        Intent intent = new Intent().putExtra("people_type", 3);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        Toolbar toolbar = more.findViewById(R.id.toolbar);
        assertEquals("People: Military", ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = more.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Reza Tehrani", itemText(list, 0, R.id.personText1));
        // personText3 shows the person's tags joined with ", ".
        assertEquals("Military, Statesmen", itemText(list, 1, R.id.personText3));
    }

    @Test
    public void searchListsMatchesAndWarnsOnNoMatchOrEmptyQuery() throws Exception {
        SearchingActivity activity = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        // Idling lets the toolbar menu, and with it the search action view, exist before findItem
        // is called.
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Part of a last name is enough to match; "shir" finds only Mina Shirazi.
        search.setQuery("shir", true);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mina Shirazi", itemText(list, 0, R.id.personText1));

        search.setQuery("nobody", true);
        assertEquals("Nothing found", snackbar(activity));
        // A query with no match shows the snackbar and leaves the earlier result in the list.
        assertEquals(1, list.getAdapter().getItemCount());

        // SearchView passes on no empty query; the listener is asked directly.
        Field field = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        // The listener field is private, so reflection is used to reach it for an empty submit.
        field.setAccessible(true);
        ((SearchView.OnQueryTextListener) field.get(search)).onQueryTextSubmit("");
        assertEquals("Type a name to search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteOnThePersonPageShowsInFavoritesInTheOrderAddedUntilRemoved() {
        // The boxes are built b2e1-second but clicked d4c3 first, so in add order Parvin Amini
        // (d4c3) comes before Mina Shirazi (b2e1), whatever order the pages were made in.
        CheckBox second = favoriteBox("d4c3");
        CheckBox first = favoriteBox("b2e1");
        second.performClick();
        first.performClick();
        assertEquals("Added to favorites", snackbar((PersonActivity) first.getContext()));

        ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class).setup();
        RecyclerView list = favorites.get().findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Parvin Amini", itemText(list, 0, R.id.personText1));
        assertEquals("Mina Shirazi", itemText(list, 1, R.id.personText1));

        // The list is paused here so that the resume below is the point where it reloads, which
        // the empty count then checks.
        favorites.pause();
        second.performClick();
        first.performClick();
        assertEquals("Removed from favorites", snackbar((PersonActivity) first.getContext()));
        // A new page for b2e1 reads the stored state, so after removal its box starts unchecked.
        assertEquals(false, favoriteBox("b2e1").isChecked());
        favorites.resume();
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty favorites list reports the same snackbar text as a search with no match.
        assertEquals("Nothing found", snackbar(favorites.get()));
    }

    private static CheckBox favoriteBox(String guid) {
        // Each call builds a separate PersonActivity; the boxes it returns stay usable after later
        // pages are built.
        Intent intent = new Intent().putExtra("person_guId", guid);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        return person.findViewById(R.id.favBtn);
    }

    @Test
    public void relatedPeopleLeaveOutThePersonShown() {
        Intent intent = new Intent().putExtra("person_guId", "a1f0");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        ((ViewPager) person.findViewById(R.id.viewpager)).setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        RecyclerView related = person.findViewById(R.id.recycler);
        // The person shown, a1f0, is left out, so two others remain.
        assertEquals(2, related.getAdapter().getItemCount());
        assertEquals("Mina Shirazi", itemText(related, 0, R.id.personText1));
        assertEquals("Dariush Nouri", itemText(related, 1, R.id.personText1));
    }
}
