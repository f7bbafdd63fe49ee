/*
 * Shows a vertical list of people for one category chosen by the launching intent. onCreate reads
 * the 1-based "people_type" extra and uses it twice: to pick the category name for the toolbar
 * title and to build a nine-element filter array. PeopleDatabase is queried with that array
 * between open and close, and the result goes to PersonAdapter2 in the RecyclerView.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;
import ir.tortetra.pahlavi.data.PersonAdapter2;

import java.util.ArrayList;

public class MoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // The coordinator is passed in as the host view for whatever connection message
        // ConnectionHelper shows.
        new ConnectionHelper(this).
                showInternetError((CoordinatorLayout) findViewById(R.id.coordinator));
        //SetToolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //SetBackArrow
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back action.
                onBackPressed();
            }
        });
        // Stays 0 when the intent carries no extras.
        int tag = 0;
        //get tag type
        if (getIntent().getExtras() != null)
            tag = getIntent().getExtras().getInt("people_type");

        //SetTag Name to toolbar
        String[] tags = getResources().getStringArray(R.array.Tags);
        TextView text = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The tag is 1-based against the Tags array, so tag 3 reads tags[2].
        text.setText(getString(R.string.shakhsiat) + " " + tags[tag - 1]);
        //query db
        int[] queryTag = {2, 2, 2, 2, 2, 2, 2, 2, 2};
        // Every position in the default filter is 2, and each case sets position tag-1 to 1. For
        // example, tag 4 gives {2, 2, 2, 1, 2, 2, 2, 2, 2}.
        switch (tag) {
            case 1:
                queryTag = new int[]{1, 2, 2, 2, 2, 2, 2, 2, 2};
                break;
            case 2:
                queryTag = new int[]{2, 1, 2, 2, 2, 2, 2, 2, 2};
                break;
            case 3:
                queryTag = new int[]{2, 2, 1, 2, 2, 2, 2, 2, 2};
                break;
            case 4:
                queryTag = new int[]{2, 2, 2, 1, 2, 2, 2, 2, 2};
                break;
            case 5:
                queryTag = new int[]{2, 2, 2, 2, 1, 2, 2, 2, 2};
                break;
            case 7:
                queryTag = new int[]{2, 2, 2, 2, 2, 2, 1, 2, 2};
                break;
            case 8:
                queryTag = new int[]{2, 2, 2, 2, 2, 2, 2, 1, 2};
                break;
            case 9:
                queryTag = new int[]{2, 2, 2, 2, 2, 2, 2, 2, 1};
                break;
        }

        PeopleDatabase db = new PeopleDatabase(this);
        // The database is opened only for this one query and closed straight after. The returned
        // ArrayList is used once the database is closed.
        db.open();
        ArrayList<Person> people = db.getPersonsByCounts(queryTag);
        db.close();
        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler);
        PersonAdapter2 adapter = new PersonAdapter2(this, people);
        // Vertical and not reversed, so the first person returned appears at the top.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setAdapter(adapter);
        rv.setLayoutManager(lm);
    }
}
