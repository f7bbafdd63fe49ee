/*
 * Shows every slide from the slide database in a grid of two staggered columns that scrolls
 * vertically. The toolbar's back arrow acts like the system back button. The internet error helper
 * is given the coordinator layout so that any message it shows can anchor there.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.AlbumAdapter;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.Slide;
import ir.tortetra.pahlavi.data.SlideDatabase;

import java.util.ArrayList;

public class AlbumListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black));
        // The toolbar is not made the action bar here, so this listener handles navigation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        ConnectionHelper dataHelper = new ConnectionHelper(this);
        dataHelper.showInternetError(coordinatorLayout);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.shah_day);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.image_gallery);
        // Item changes do not resize the list view itself, so the recycler can skip full layout
        // passes.
        mRecyclerView.setHasFixedSize(true);
        // Two columns; items of different heights pack into whichever column is shorter.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        SlideDatabase slideDatabase = new SlideDatabase(this);
        // The database is opened with open2 and closed right after getSlides, before the adapter
        // is built.
        slideDatabase.open2();
        ArrayList<Slide> slides = slideDatabase.getSlides();
        slideDatabase.close2();
        // The adapter gets the application context, not the activity.
        AlbumAdapter adapter = new AlbumAdapter(getApplicationContext(), slides);
        mRecyclerView.setAdapter(adapter);
    }

}
