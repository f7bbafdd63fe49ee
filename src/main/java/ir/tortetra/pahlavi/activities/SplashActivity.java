/*
 * Shows a styled splash screen while update work runs, then moves on to MainActivity. onCreate
 * sets the fonts and starts LoadTask. The task shows the loading layout in onPreExecute and calls
 * checkForUpdates in doInBackground. In onPostExecute it compares stored database versions with
 * fetched ones, may show a snackbar, hides the loading layout and schedules the switch. The
 * updater and coordinator fields are shared by onCreate and the task.
 */
package ir.tortetra.pahlavi.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.SnackbarMaker;
import ir.tortetra.pahlavi.data.VersionPreferences;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created in onCreate before LoadTask starts, and used by both the background step and the
     * post step.
     */
    private ConnectionHelper updater;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        updater = new ConnectionHelper(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        //setFonts
        TextView title = (TextView) findViewById(R.id.splash_title);
        TextView desc = (TextView) findViewById(R.id.splash_desc);
        TextView ver = (TextView) findViewById(R.id.splash_ver);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_regular.ttf");
        Typeface typeface_bold = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_bold.ttf");
        title.setTypeface(typeface_bold);
        desc.setTypeface(typeface);
        ver.setTypeface(typeface);
        //checking for versions
        new LoadTask().execute();
    }

    /**
     * An inner, non-static class, so it can call findViewById and use the outer activity's fields.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Found and shown in onPreExecute, then hidden in onPostExecute, so both steps must run on
         * the same task.
         */
        private RelativeLayout loadingLayout;

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on AsyncTask's worker thread, unlike the other two callbacks, which run on the
            // UI thread.
            updater.checkForUpdates();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout = (RelativeLayout) findViewById(R.id.updatinLayput);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //refresh data
            VersionPreferences versionsSP = new VersionPreferences(SplashActivity.this);
            int oldMainVer = versionsSP.getMainDatabaseVersion();
            int oldSlideVer = versionsSP.getSlideDatabaseVersion();
            int newMainVer = updater.fetchVersion("http://app1.files.example/PahlaviApp/DB/main_version.txt");
            int newSlideVer = updater.fetchVersion("http://app1.files.example/PahlaviApp/DB/slide_version.txt");
            // The nested if is the whole body of the outer if. The snackbar appears only when at
            // least one stored version equals its fetched value and isOnline is true.
            if (oldMainVer == newMainVer || oldSlideVer == newSlideVer)
                if (updater.isOnline()) {
                new SnackbarMaker(SplashActivity.this, R.string.download_ok, coordinatorLayout);

            }
            //start main activity after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finish closes the splash, so pressing back from MainActivity does not return
                    // to it.
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 2500);
            // Hidden right away, before the delayed start fires.
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }
}
