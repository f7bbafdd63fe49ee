/*
 * Lists the user's favorite people. Guids come from a favorites store, are resolved to people in
 * the people database, and are shown in a vertical list. The same load runs in onCreate and again
 * in every onResume. On resume the existing list is refilled in place so the adapter sees the new
 * contents.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.FavoriteStore;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;
import ir.tortetra.pahlavi.data.PersonAdapter2;
import ir.tortetra.pahlavi.data.SnackbarMaker;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Runs two short open/close cycles: the store gives guids, then the database turns them into
     * people. An empty result shows a no-results snackbar in coordinatorLayout, so that field must
     * be set before the first call.
     */
    private ArrayList<Person> loadFavorites() {
        FavoriteStore store = new FavoriteStore(this);
        store.open();
        ArrayList<String> favorites = store.getFavorites();
        store.close();

        PeopleDatabase database = new PeopleDatabase(this);
        database.open();
        ArrayList<Person> persons = database.getPersonsByGuids(favorites);
        database.close();

        if (persons.size() == 0) {
            new SnackbarMaker(this, R.string.no_thing_founded, coordinatorLayout);
        }

        return persons;
    }

    /**
     * This is the same list object the adapter holds. It must be changed in place, not reassigned,
     * for refresh to show new data.
     */
    private ArrayList<Person> favorites;
    private PersonAdapter2 adapter;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // Assigned before loadFavorites runs below, because loadFavorites uses it for the
        // snackbar.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        ConnectionHelper connectionHelper = new ConnectionHelper(this);
        connectionHelper.showInternetError(coordinatorLayout);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        favorites = loadFavorites();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        adapter = new PersonAdapter2(this, favorites);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Rafresh data
        ArrayList<Person> newFavorites = loadFavorites();
        // Clearing and then calling addAll keeps the adapter's reference valid; refresh then
        // redraws from it.
        favorites.clear();
        favorites.addAll(newFavorites);
        adapter.refresh();
    }
}
