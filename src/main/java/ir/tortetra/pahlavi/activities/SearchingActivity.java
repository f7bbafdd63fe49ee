/*
 * Searches the people database with text typed into a toolbar SearchView and lists the matches.
 * onCreate only sets the layout, the connection warning and the action bar. The search field is
 * built in onCreateOptionsMenu, whose submit listener runs the query and fills the RecyclerView.
 * The coordinatorLayout field is kept so that listener can attach its no-result snackbar.
 */
package ir.tortetra.pahlavi.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;
import ir.tortetra.pahlavi.data.PersonAdapter2;
import ir.tortetra.pahlavi.data.SnackbarMaker;

import java.util.ArrayList;

public class SearchingActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read later by the submit listener for its snackbar.
     */
    private CoordinatorLayout coordinatorLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        new ConnectionHelper(this).
                showInternetError(coordinatorLayout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_searching, menu);
        //SetSearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        int imeOptions = searchView.getImeOptions();
        // The flag is ORed into the existing options so none are lost. IME_FLAG_NO_EXTRACT_UI
        // stops the keyboard from switching to its full-screen extracted editor in landscape,
        // which keeps the styled field in view.
        imeOptions = imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        searchView.setImeOptions(imeOptions);
        // The SearchView's inner text field is reached through search_src_text so it can take the
        // custom font.
        TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_regular.ttf");
        searchText.setTypeface(typeface);

        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A null or empty query shows a toast and never touches the database.
                if (TextUtils.isEmpty(query))
                    Toast.makeText(SearchingActivity.this,
                            R.string.search_empty_error,
                            Toast.LENGTH_SHORT)
                            .show();
                else {
                    PeopleDatabase db = new PeopleDatabase(SearchingActivity.this);
                    db.open();
                    // Surrounding whitespace is trimmed before the query runs.
                    ArrayList<Person> people = db.searchPeople(query.trim());
                    db.close();
                    // A non-empty result builds a new adapter that replaces any earlier one. An
                    // empty result only shows a snackbar and leaves the list as it was.
                    if (people.size() != 0) {
                        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler);
                        PersonAdapter2 adapter = new PersonAdapter2(SearchingActivity.this
                                , people);
                        LinearLayoutManager lm = new LinearLayoutManager(SearchingActivity.this
                                , LinearLayoutManager.VERTICAL, false);
                        rv.setAdapter(adapter);
                        rv.setLayoutManager(lm);
                    } else {
                        new SnackbarMaker(SearchingActivity.this,
                                R.string.no_thing_founded, coordinatorLayout);
                    }
                }
                // Returning true marks the submit as handled, so SearchView does not run its
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to default handling, so the query runs only on
                // submit.
                return false;
            }
        };
        searchView.setOnQueryTextListener(listener);
        // Expands the search field as soon as the menu is created, so the user can type at once.
        searchView.setIconified(false);
        return true;
    }
}
