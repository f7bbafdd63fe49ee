/*
 * Wraps the app's network work: a connectivity check, plain HTTP GET streams, downloads written
 * into the app's databases folder, and a version check that decides when those downloads run.
 * checkForUpdates drives the flow: fetchVersion reads each server version number,
 * VersionPreferences supplies the stored ones, and downloadFile replaces a database only when the
 * server number is higher. openStream, downloadFile and fetchVersion each call isOnline first and
 * return a fallback (null, false or 1) when offline. These calls block on the network, so they
 * belong off the main thread.
 */
package ir.tortetra.pahlavi.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.Window;

import ir.tortetra.pahlavi.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ConnectionHelper {
    private Context context;
    /**
     * Null when the system service is unavailable; isOnline treats that as offline.
     */
    private ConnectivityManager cm;

    public ConnectionHelper(Context context) {
        this.context = context;
        this.cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the body stream only on HTTP 200. Being offline, any other status, a malformed URL
     * or an I/O error all give null. The caller owns the returned stream and must close it.
     */
    public InputStream openStream(String url) {
        try {
            URL _url = new URL(url);
            if (isOnline()) {
                HttpURLConnection urlConnection = (HttpURLConnection) _url.openConnection();
                urlConnection.connect();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return urlConnection.getInputStream();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showInternetError(CoordinatorLayout coordinatorLayout) {
        if (!isOnline()) {
            new SnackbarMaker(context, R.string.internet_error, coordinatorLayout);
        }
    }

    /**
     * Online means an active network exists that is both available and connected; a null manager
     * or null network info reads as offline.
     */
    public boolean isOnline() {
        return (cm != null &&
                cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * Saves fileUrl into the app's databases folder under the name destination. It returns true
     * only when the whole body was written and renamed into place. For example, destination
     * "pahlavidb" is written first as "pahlavidb.part" and then renamed to dataDir +
     * "/databases/pahlavidb". False means offline, no stream, an I/O error or a failed rename.
     */
    public boolean downloadFile(String fileUrl, String destination) {
        String dbPath;
        boolean ans = false;
        // On API 17 and later the data folder comes from ApplicationInfo; older versions build the
        // path from the package name.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dbPath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/";
        }

        if (isOnline()) {
            InputStream is = null;
            OutputStream os = null;
            try {
                is = openStream(fileUrl);
                if (is == null) {
                    return false;
                }

                destination = dbPath + destination;
                // On a fresh install nothing has made the databases folder yet.
                new File(dbPath).mkdirs();

                // The download goes to a file beside the database, which it replaces only once whole.
                File part = new File(destination + ".part");
                os = new FileOutputStream(part);

                byte[] data = new byte[1024];
                int c;

                // Copies in 1 KB chunks until read signals end of stream.
                while ((c = is.read(data)) > 0) {
                    os.write(data, 0, c);
                }
                os.flush();
                // Both streams are closed before the rename so the .part file is complete on disk.
                // The finally block covers the paths where an exception skips these lines.
                os.close();
                is.close();
                // The result is whatever renameTo reports; if the rename fails, the method returns
                // false and the .part file stays.
                ans = part.renameTo(new File(destination));
            } catch (IOException e) {
                e.printStackTrace();
                ans = false;
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return ans;
    }

    /**
     * Reads the first line at url, strips every non-digit and parses the rest; for example "v 12"
     * gives 12. Any failure is caught and the default 1 is returned: a null stream, no line at
     * all, or a line with no digits.
     */
    public int fetchVersion(String url) {
        int defaultValue = 1;

        if (isOnline()) {
            InputStream is = null;
            try {
                is = openStream(url);
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(reader);
                String line = br.readLine();
                // "\\D+" removes every run of non-digits, so "version: 3" becomes "3", and digits
                // separated by other text join up: "1.2" becomes 12.
                line = line.trim().replaceAll("\\D+", "");
                defaultValue = Integer.parseInt(line);
                is.close();


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        return defaultValue;
    }

    /**
     * Does nothing when online. Otherwise it builds a dialog without a title from dialog1, and the
     * dialog's OK view dismisses it.
     */
    public void showOfflineDialog() {
        if (!isOnline()) {
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                // Replaces the default dialog window background with a transparent one, so only
                // the dialog1 layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.dialog1);


            View ok = dialog.findViewById(R.id.dialog_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Compares the server version numbers with the stored ones and downloads each database whose
     * server number is higher. When offline both fetches return 1, so nothing downloads as long as
     * the stored versions are at least 1.
     */
    public void checkForUpdates() {
        // retrieve snapshot of server version
        int new_main_ver = fetchVersion("http://app1.files.example/PahlaviApp/DB/main_version.txt");
        int new_slide_ver = fetchVersion("http://app1.files.example/PahlaviApp/DB/slide_version.txt");

        VersionPreferences vp = new VersionPreferences(context);
        int main_ver = vp.getMainDatabaseVersion();
        int slide_ver = vp.getSlideDatabaseVersion();

        // download databases and change version number if new version is available
        if (new_main_ver > main_ver) {
            // The stored version changes only after a successful download; on failure it stays
            // lower, so the next check tries again. Example: server 5, stored 3, so the download
            // runs, and 5 is stored only if it succeeds.
            boolean success = downloadFile("http://app1.files.example/PahlaviApp/DB/pahlaviMain.jpg", "pahlavidb");
            if (success) {
                vp.setMainDatabaseVersion(new_main_ver);
            }
        }

        if (new_slide_ver > slide_ver) {
            boolean success = downloadFile("http://app1.files.example/PahlaviApp/DB/pahlaviSlides.jpg", "pahlaviSlides");
            if (success) {
                vp.setSlideDatabaseVersion(new_slide_ver);
            }
        }
    }
}
