/*
 * Home screen: fills five horizontal lists from the slide and people databases, sets up a
 * navigation drawer and supports pull to refresh. A refresh runs a background update check,
 * compares stored database versions with fetched ones, stops the spinner and rebuilds the lists.
 * Click handlers bound from the layout open the about, list, search and favorite screens, with
 * extras that pick what those screens show. Back first closes an open drawer, then needs a second
 * press within two seconds to leave. Fields set in onCreate are shared with the refresh task and
 * the back handler, so onCreate must run before either.
 */
package ir.tortetra.pahlavi.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.AlbumSlideAdapter;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.DrawerToggle;
import ir.tortetra.pahlavi.data.NavAdapter;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;
import ir.tortetra.pahlavi.data.PersonAdapter;
import ir.tortetra.pahlavi.data.Slide;
import ir.tortetra.pahlavi.data.SlideAdapter;
import ir.tortetra.pahlavi.data.SlideDatabase;
import ir.tortetra.pahlavi.data.SnackbarMaker;
import ir.tortetra.pahlavi.data.VersionPreferences;
import ir.tortetra.pahlavi.views.IranSansTextView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by the first back press and cleared by a delayed runnable two seconds later; a second
     * press while it is true leaves the screen.
     */
    private boolean backPressedOnce;
    private DrawerLayout drawer;
    /**
     * Kept as a field so onPostCreate can sync the drawer icon again.
     */
    private DrawerToggle drawerToggle;
    /**
     * Used by the refresh task on its worker thread for the update check, and afterwards for the
     * version fetch and online test.
     */
    private ConnectionHelper dataHelper;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefresh;

    //by this method we align sections on the main ui
    private void loadHomeSections() {

        //slideRecycler1
        //Recently updated photos for slideshow
        SlideDatabase slideDatabase = new SlideDatabase(this);
        // The slide database uses open2/close2, not open/close, and is closed right after the
        // query, before any view is built.
        slideDatabase.open2();
        ArrayList<Slide> slides = slideDatabase.getRecentSlides();
        slideDatabase.close2();

        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recycler_slider);
        AlbumSlideAdapter adapter1 = new AlbumSlideAdapter(this, slides);
        recyclerView1.setAdapter(adapter1);
        // With reverseLayout true the horizontal list is laid out from the end side, so the first
        // item sits at the right. All five lists use the same manager settings.
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));


        //slideRecycler2
        //Slideshow Extra

        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recycler_slider_extra);
        // The string is a folder name and an image count separated by a comma, the same
        // "folder,count" form that ExtraSlideShowActivity parses from its data extra.
        SlideAdapter adapter2 = new SlideAdapter(this, "Set1,15");
        recyclerView2.setAdapter(adapter2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));

        //personRecycler1
        //New people recently added to the data

        PeopleDatabase peopleDatabase = new PeopleDatabase(this);
        // One open connection serves the three people queries below and is closed only at the end
        // of the method, so any early return added between them must also close it.
        peopleDatabase.open();

        ArrayList<Person> persons = peopleDatabase.getNewPersons();
        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.recycler_new_people);
        PersonAdapter adapter3 = new PersonAdapter(this, persons);
        recyclerView3.setAdapter(adapter3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));


        //personRecycler2
        //Section 1
        IranSansTextView title1 = (IranSansTextView) findViewById(R.id.more_title1);
        title1.setText(getString(R.string.shakhsiat) + " " + getString(R.string.tag8));
        // The nine count arguments differ from the next section's query only in which position
        // holds the 1: the ninth here, the fifth there.
        ArrayList<Person> persons2 = peopleDatabase.getPersonsByCounts(2, 2, 2, 2, 2, 2, 2, 2, 1);

        RecyclerView recyclerView4 = (RecyclerView) findViewById(R.id.recycler_more1);
        PersonAdapter adapter4 = new PersonAdapter(this, persons2);
        recyclerView4.setAdapter(adapter4);
        recyclerView4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));


        //personRecycler3
        IranSansTextView title2 = (IranSansTextView) findViewById(R.id.more_title2);
        title2.setText(getString(R.string.shakhsiat) + " " + getString(R.string.tag5));
        ArrayList<Person> persons3 = peopleDatabase.getPersonsByCounts(2, 2, 2, 2, 1, 2, 2, 2, 2);

        RecyclerView recyclerView5 = (RecyclerView) findViewById(R.id.recycler_more2);
        PersonAdapter adapter5 = new PersonAdapter(this, persons3);
        recyclerView5.setAdapter(adapter5);
        recyclerView5.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));

        peopleDatabase.close();
    }

    /**
     * Click handler bound from the layout: the view with id about1 opens the app description (type
     * 1), and every other view opens the about-us text (type 2).
     */
    public void GoToAbout(View view) {

        Intent intent = new Intent(this, AboutActivity.class);
        if (view.getId() == R.id.about1) {
            intent.putExtra("about_type", 1);
        } else {
            intent.putExtra("about_type", 2);
        }

        startActivity(intent);
    }

    /**
     * Click handler bound from the layout: the album button opens the grid of all slides, and the
     * other two buttons open MoreActivity with people_type 9 or 5.
     */
    public void GoToMore(View view) {

        Intent intent = null;

        switch (view.getId()) {
            case R.id.btn_more_album:
                intent = new Intent(this, AlbumListActivity.class);
                break;
            case R.id.btn_more1:
                intent = new Intent(this, MoreActivity.class);
                intent.putExtra("people_type", 9);
                break;
            case R.id.btn_more2:
                intent = new Intent(this, MoreActivity.class);
                intent.putExtra("people_type", 5);
                break;

        }

        startActivity(intent);
    }

    public void GoToSearch(View view) {

        Intent intent = new Intent(this, SearchingActivity.class);
        startActivity(intent);
    }

    /**
     * Called by the swipe layout when the user pulls down. Each pull starts a new task instance,
     * because an AsyncTask can run only once.
     */
    @Override
    public void onRefresh() {
        //data refresh
        new DataUpdateTask().execute();
    }

    /**
     * An inner class, so it reads the activity's dataHelper, swipeRefresh and coordinatorLayout
     * fields, which onCreate must already have set.
     */
    private class DataUpdateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread, which keeps the update check off the UI thread.
            dataHelper.checkForUpdates();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background step, so the spinner is visible for the
            // whole check.
            swipeRefresh.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the update check. The stored versions come from
            // preferences and the remote versions from the two version files.
            final VersionPreferences versionPreferences = new VersionPreferences(MainActivity.this);
            int old_main = versionPreferences.getMainDatabaseVersion();
            int old_slide = versionPreferences.getSlideDatabaseVersion();
            int new_main = dataHelper.fetchVersion("http://app1.files.example/PahlaviApp/DB/main_version.txt");
            int new_slide = dataHelper.fetchVersion("http://app1.files.example/PahlaviApp/DB/slide_version.txt");

            //version check
            if (old_main == new_main || old_slide == new_slide) {
                // Reached when either stored version equals the fetched one: with stored main 3
                // and fetched main 3, the test passes whatever the slide versions are. The
                // confirmation snackbar then appears only while online.
                if (dataHelper.isOnline()) {
                    new SnackbarMaker(MainActivity.this, R.string.download_ok, coordinatorLayout);
                }
            }
            // Stop refresh iconni lotfan!
            swipeRefresh.setRefreshing(false);
            // Rebuilds every home list with new adapters, so they show whatever the databases hold
            // now.
            loadHomeSections();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer on the end side takes the back press, and nothing else happens.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawers();
        } else {
            // A new handler and runnable are made on each press; the runnable only resets the
            // flag.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            };

            if (backPressedOnce) {
                // A second press within the window hands over to the default back behaviour, which
                // finishes the activity.
                super.onBackPressed();
                handler.removeCallbacks(runnable);

            } else {
                this.backPressedOnce = true;
                new SnackbarMaker(this, R.string.back_again, coordinatorLayout);

                // The window is 2000 ms: a second press before the runnable runs exits, and a
                // later press counts as a first press again.
                handler.postDelayed(runnable, 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // Assigned before anything can start a refresh, because the refresh task uses this field.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        dataHelper = new ConnectionHelper(this);
        dataHelper.showOfflineDialog();

        // The lists are filled before the drawer is set up and do not depend on it.
        loadHomeSections();

        //NaveDrawer
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        RecyclerView drawerRecycleView = (RecyclerView) navigationView.findViewById(R.id.nav_drawer_recycler_view);

        // Drawer entries come from a string array resource, and the adapter receives the drawer as
        // well.
        String[] names = getResources().getStringArray(R.array.NavigationItems);
        NavAdapter adapter = new NavAdapter(this, names, drawer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        drawerRecycleView.setAdapter(adapter);
        drawerRecycleView.setLayoutManager(layoutManager);

        // The favorites entry is a separate view outside the recycler list; its text and 14sp size
        // are set here in code.
        TextView textView = (TextView) findViewById(R.id.nav_item_text);
        textView.setText(R.string.favorites);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        findViewById(R.id.favBtnNav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
            }
        });


        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toggle ties the toolbar's drawer icon to the drawer, and registering it as a
        // listener keeps the icon in step while the drawer slides.
        drawerToggle = new DrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs again after any saved state is applied, so the icon matches a drawer that was open
        // before the activity was recreated.
        drawerToggle.syncState();
    }
}
