/*
 * Keeps favorite person guids in a separate SQLite database named "favorites", holding one table
 * of an AUTOINCREMENT ID and a GUID. open() must run before any query or write, because the
 * database field stays null until then, and close() closes the helper. Additions and removals
 * match on GUID only, and getFavorites reads the rows back in ID order.
 */
package ir.tortetra.pahlavi.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the guids of the favorite persons in a small database of its own, apart from pahlavidb,
 * which an update replaces.
 */
public class FavoriteStore {

    /**
     * Null until open(); isFavorite, addFavorite, removeFavorite and getFavorites all use it.
     */
    private SQLiteDatabase database;
    private FavoriteDbHelper helper;

    /**
     * Static so that the nested static helper's onCreate can name the table.
     */
    private static String favoritesTable = "Favorites";

    public FavoriteStore(Context context) {
        helper = new FavoriteDbHelper(context);
    }

    public void open() {
        // On first use, getWritableDatabase creates the file and runs FavoriteDbHelper.onCreate.
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public boolean isFavorite(String guid) {
        Cursor cursor = database.query(favoritesTable, null, "GUID = ?", new String[]{guid}, null, null, null);
        // Any number of matching rows above zero counts as a favorite.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public void addFavorite(String guid) {
        ContentValues values = new ContentValues();
        values.put("GUID", guid);
        database.insert(favoritesTable, null, values);
    }

    public void removeFavorite(String guid) {
        // Deletes every row that has this guid.
        database.delete(favoritesTable, "GUID = ?", new String[]{guid});
    }

    /**
     * The guids in the order they were added.
     */
    public ArrayList<String> getFavorites() {
        // ID is AUTOINCREMENT, so ordering by it gives insertion order: adding "d4c3" and then
        // "b2e1" returns [d4c3, b2e1].
        Cursor cursor = database.query(favoritesTable, new String[]{"GUID"}, null, null, null, null, "ID");
        ArrayList<String> guids = new ArrayList<>();
        while (cursor.moveToNext()) {
            guids.add(cursor.getString(0));
        }
        cursor.close();
        return guids;
    }

    private static class FavoriteDbHelper extends SQLiteOpenHelper {

        FavoriteDbHelper(Context context) {
            // SQLiteOpenHelper runs onCreate only when the "favorites" file is new.
            super(context, "favorites", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + favoritesTable + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
