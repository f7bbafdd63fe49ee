/*
 * Pages through every slide in the slide database, opening at the slide named by the slideId
 * extra.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.ImagePagerAdapter;
import ir.tortetra.pahlavi.data.Slide;
import ir.tortetra.pahlavi.data.SlideDatabase;

import java.util.ArrayList;

public class AlbumShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_show);

        // The id is 1-based: the default 1, or any passed id, maps to page slideId - 1. This
        // relies on getSlides returning slides in id order starting at 1.
        int slideId = 1;
        if (getIntent().getExtras() != null) {
            slideId = getIntent().getExtras().getInt("slideId");
        }

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //toolbar as up navigation buttonye back darad
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A blank title replaces the default label.
            getSupportActionBar().setTitle(" ");
        }

        //offline warning
        ConnectionHelper connectionHelper = new ConnectionHelper(this);
        connectionHelper.showOfflineDialog();

        // The list is read in one open2/close2 cycle and is complete before the adapter receives
        // it.
        SlideDatabase slideDatabase = new SlideDatabase(this);
        slideDatabase.open2();
        ArrayList<Slide> slides = slideDatabase.getSlides();
        slideDatabase.close2();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, slides);
        pager.setAdapter(adapter);
        pager.setCurrentItem(slideId - 1);
    }
}
