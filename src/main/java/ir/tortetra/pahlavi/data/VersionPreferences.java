/*
 * Stores two integer version numbers, one for the main database and one for the slide database, in
 * the app's default SharedPreferences; each getter returns 0 if nothing was saved.
 */
package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class VersionPreferences {

    private Context context;
    private SharedPreferences prefs;

    public VersionPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getMainDatabaseVersion() {
        return prefs.getInt("main_database_version", 0);
    }

    public void setMainDatabaseVersion(int version){
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getter called right after already sees the new number.
        prefs.edit().putInt("main_database_version", version).apply();
    }

    public int getSlideDatabaseVersion() {
        return prefs.getInt("slide_database_version", 0);
    }

    public void setSlideDatabaseVersion(int version){
        prefs.edit().putInt("slide_database_version", version).apply();
    }
}
