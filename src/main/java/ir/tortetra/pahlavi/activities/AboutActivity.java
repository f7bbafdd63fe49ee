/*
 * Shows one of two bundled text assets, the app description or the about-us text, chosen by the
 * about_type extra, under a matching toolbar title with an up button.
 */
package ir.tortetra.pahlavi.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends AppCompatActivity {

    /**
     * Reads the chosen asset line by line and joins the lines, adding a newline after each one,
     * the last included. On an IOException the stack trace is printed and whatever was read so far
     * is returned, so an asset that fails to open gives no text.
     */
    private String loadText(int aboutType) {
        String desc = "";
        BufferedReader reader;
        InputStream inputStream;
        try {
            // Only 1 selects the app text; any other value, 0 included, selects the about-us text.
            if (aboutType == 1) {
                inputStream = getAssets().open("texts/aboutApp.txt");
            } else {
                inputStream = getAssets().open("texts/aboutMe.txt");
            }
            InputStreamReader isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);

            String line = "";
            while ((line = reader.readLine()) != null) {
                desc += line + "\n";
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Stays 1 when there are no extras. If there are extras but no about_type key, getInt
        // returns 0 and the about-us text is shown.
        int aboutType = 1;
        if (getIntent().getExtras() != null) {
            aboutType = getIntent().getExtras().getInt("about_type");
        }


        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        //toolbar as up navigation buttonye back darad
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title is set only when the support action bar exists.
            if (aboutType == 1) toolbar_title.setText(R.string.about_app);
            else toolbar_title.setText(R.string.about_us);
        }

        TextView tvAbout = (TextView) findViewById(R.id.about_text);
        tvAbout.setText(loadText(aboutType));
    }
}
