/*
 * Shows a full-screen pager of ten remote photos of one person, chosen by the person_guId extra,
 * with a close button that ends the screen.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.ImagePagerAdapter;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;

public class ImagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        ConnectionHelper connectionHelper = new ConnectionHelper(this);
        connectionHelper.showInternetError(coordinatorLayout);

        // Empty when the activity starts without extras; the lookup below then uses an empty guid.
        String guId = "";
        if (getIntent().getExtras() != null) {
            guId = getIntent().getExtras().getString("person_guId");
        }

        // The person is read in one open/close cycle before any view uses it.
        PeopleDatabase database = new PeopleDatabase(this);
        database.open();
        Person person = database.getPersonByGuid(guId);
        database.close();

        String[] ids = person.getPictures();

        // Only the first picture id is used, with numbers 1 to 10 after it: id "12" gives 12-1.jpg
        // through 12-10.jpg. The count is fixed at ten whatever the array's length.
        String[] urls = new String[10];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "http://app1.files.example/PahlaviApp/Images/" + ids[0] + "-" + (i+1) + ".jpg";
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, urls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        final Button btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
