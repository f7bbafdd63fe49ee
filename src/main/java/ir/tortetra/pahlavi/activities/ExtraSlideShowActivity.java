/*
 * Pages through remote images described by a "folder,count" data extra, starting at the page given
 * by the pos extra.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.ImagePagerAdapter;

public class ExtraSlideShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_slide_show);

        // Zero-based start page; it stays 0 without extras.
        int pos = 0;

        if (getIntent().getExtras() != null) {
            pos = getIntent().getExtras().getInt("pos");
        }

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //toolbar as up navigation buttonye back darad
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(" ");
        }

        //offline warning
        ConnectionHelper connectionHelper = new ConnectionHelper(this);
        connectionHelper.showOfflineDialog();

        if (getIntent().getExtras() != null) {
            String data = getIntent().getExtras().getString("data");
            if (data != null){
                // The data string must hold a folder name and a whole-number count separated by a
                // comma, e.g. "Set1,15". A missing part or a count that is not a number throws.
                String folderName = data.split(",")[0];
                int size = Integer.valueOf(data.split(",")[1]);

                String[] urls = new String[size];
                // Images are numbered from 1, so index i maps to a_(i+1). With a count of 15 the
                // URLs run from a_1.jpg to a_15.jpg in the folder's Orig directory.
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = "http://app1.files.example/PahlaviApp/" + folderName + "/Orig/a_" + (i+1) + ".jpg";
                }

                // Without a data extra the pager gets no adapter and stays empty.
                ViewPager pager = (ViewPager) findViewById(R.id.pager);
                ImagePagerAdapter adapter = new ImagePagerAdapter(this, urls);
                pager.setAdapter(adapter);
                pager.setCurrentItem(pos);
            }
        }
    }

}
