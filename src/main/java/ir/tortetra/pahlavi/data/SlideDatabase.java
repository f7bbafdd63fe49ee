/*
 * Gives read access to a prebuilt SQLite file of slides that ships in the app's assets. Building
 * the SlideDbHelper copies the asset into the databases directory when no openable file exists
 * there, then opens it. open2 must be called before getSlides or getRecentSlides, which turn rows
 * into Slide objects, and close2 releases both connections. The helper's onCreate and onUpgrade
 * are empty, so the schema and contents come only from the asset file.
 */
package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SlideDatabase {

    private SQLiteDatabase database;
    /**
     * This is static and set on every SlideDbHelper construction to the data directory plus
     * "/databases/", so all instances share it.
     */
    private static String databasePath;
    private SlideDbHelper helper;
    private Context context;

    private static String idColumn = "ID";
    private static String guidColumn = "GUID";
    private static String imageUrlColumn = "imageUrl";
    private static String text1Column = "text1";
    private static String text2Column = "text2";

    private static String databaseName = "pahlaviSlides";
    private static String slidesTable = "SelectedSlides";

    /**
     * Handed to SQLiteOpenHelper, but raising it changes nothing in the file because onUpgrade is
     * empty.
     */
    private static int databaseVersion = 1;

    public SlideDatabase(Context context) {
        this.context = context;
        helper = new SlideDbHelper(context, databaseName, null, databaseVersion);
    }

    /**
     * Opens a connection separate from the one the helper opened in its constructor. The query
     * methods use this one, so they fail on a null database if open2 has not run.
     */
    public void open2() {
        database = helper.getWritableDatabase();
    }

    /**
     * Closes the connection opened by open2, then the helper's own.
     */
    public void close2() {
        database.close();
        helper.close();
    }

    public ArrayList<Slide> getSlides() {
        // "*" returns every column, and the indexes are looked up by name, so the column order in
        // the file does not matter.
        String[] columns = new String[]{"*"};
        Cursor cursor = database.query(slidesTable, columns, null, null, null, null, null);

        int idIndex = cursor.getColumnIndex(idColumn);
        int guidIndex = cursor.getColumnIndex(guidColumn);
        int imageUrlIndex = cursor.getColumnIndex(imageUrlColumn);
        int text1Index = cursor.getColumnIndex(text1Column);
        int text2Index = cursor.getColumnIndex(text2Column);

        ArrayList<Slide> slides = new ArrayList<Slide>();
        // On an empty table moveToFirst leaves the cursor past the end, so the loop never runs and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Slide slide = new Slide();
            slide.setSlideId(cursor.getInt(idIndex));
            slide.setGuid(cursor.getString(guidIndex));
            slide.setImageUrl(cursor.getString(imageUrlIndex));
            slide.setText1(cursor.getString(text1Index));
            slide.setText2(cursor.getString(text2Index));
            slides.add(slide);
            cursor.moveToNext();
        }
        cursor.close();

        return slides;
    }

    public ArrayList<Slide> getRecentSlides() {
        // Returns rows whose imageUrl is not null, highest ID first, at most five. For IDs 1 to 8
        // where 7 has no image, the result is 8, 6, 5, 4, 3.
        String query = "SELECT * FROM " + slidesTable + " WHERE " + imageUrlColumn + " IS NOT NULL " +
                "ORDER BY " + idColumn + " DESC LIMIT 5";

        Cursor cursor = database.rawQuery(query, null);
        // Rows are mapped to Slide objects in the same way as in getSlides.
        int idIndex = cursor.getColumnIndex(idColumn);
        int guidIndex = cursor.getColumnIndex(guidColumn);
        int imageUrlIndex = cursor.getColumnIndex(imageUrlColumn);
        int text1Index = cursor.getColumnIndex(text1Column);
        int text2Index = cursor.getColumnIndex(text2Column);

        ArrayList<Slide> slides = new ArrayList<Slide>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Slide slide = new Slide();
            slide.setSlideId(cursor.getInt(idIndex));
            slide.setGuid(cursor.getString(guidIndex));
            slide.setImageUrl(cursor.getString(imageUrlIndex));
            slide.setText1(cursor.getString(text1Index));
            slide.setText2(cursor.getString(text2Index));
            slides.add(slide);
            cursor.moveToNext();
        }
        cursor.close();

        return slides;
    }

    /**
     * Opens a file copied from assets instead of creating a schema. Its constructor performs the
     * copy and opens a second read-write connection, kept in its own field and released by close.
     */
    private class SlideDbHelper extends SQLiteOpenHelper {

        private SQLiteDatabase database;

        SlideDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            // Sets the shared static path before openDatabase reads it.
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
            openDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //do nothing, we copy from assets
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //do nothing, we copy from assets
        }

        /**
         * Tests for the file by trying to open it read-only. An SQLException, for a missing or
         * unreadable file, yields false, and a handle that did open is closed at once.
         */
        private boolean databaseExists() {
            SQLiteDatabase checkDatabase = null;
            try {
                String path = databasePath + databaseName;
                checkDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLException error) {
                error.printStackTrace();
            }
            if (checkDatabase != null) {
                checkDatabase.close();
            }
            return checkDatabase != null;
        }

        void openDatabase() {
            String path = databasePath + databaseName;
            // The null check makes the copy and the open happen only once per helper.
            if (database == null) {
                createDatabaseFromAssets();
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }

        void createDatabaseFromAssets() {
            boolean dbExist = databaseExists();
            if (!dbExist) {
                // Creates the databases directory and an empty file so FileOutputStream has
                // somewhere to write, and closes it. The copy then overwrites that file.
                this.getReadableDatabase().close();
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = context.getAssets().open("db/" + databaseName);
                    String outFileName = databasePath + databaseName;
                    out = new FileOutputStream(outFileName);
                    // Copies in 1024-byte chunks until read returns nothing more, so a 2500-byte
                    // asset is written as 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes whichever streams were opened if the copy stopped partway; an
                    // IOException while closing is ignored.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        public synchronized void close() {
            if (database != null) {
                database.close();
            }
            super.close();
        }
    }
}
