package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.tortetra.pahlavi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads people from a prebuilt SQLite file that is copied from assets "db/pahlavidb" into the
 * app's databases directory when it is missing there. An update replaces that file with a newer
 * download. Array fields are kept as one text column each, their items joined with "|".
 */
public class PeopleDatabase {

    private SQLiteDatabase database;
    private Context context;

    private static String databaseName = "pahlavidb";
    private static String peopleTable = "People";
    private static String separator = "\\|";

    public PeopleDatabase(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any query, because database stays null until then.
     */
    public void open() {
        File file = new File(context.getApplicationInfo().dataDir + "/databases/" + databaseName);
        if (!file.exists()) {
            copyFromAssets(file);
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        database.close();
    }

    private void copyFromAssets(File file) {
        file.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open("db/" + databaseName);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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

    /**
     * Newest first, that is highest ID first.
     */
    public ArrayList<Person> getNewPersons() {
        return query(null, new String[0], "ID DESC");
    }

    /**
     * One value a tag, in the order of the Tags array: 1 means the person must carry that tag and
     * any other value leaves the tag out of the filter.
     */
    public ArrayList<Person> getPersonsByCounts(int... counts) {
        String[] tagNames = context.getResources().getStringArray(R.array.Tags);
        String selection = "1";
        ArrayList<String> args = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 1) {
                selection += " AND '|' || tags || '|' LIKE ?";
                args.add("%|" + tagNames[i] + "|%");
            }
        }
        return query(selection, args.toArray(new String[0]), "ID");
    }

    /**
     * People whose first name, last name or nickname contains the text.
     */
    public ArrayList<Person> searchPeople(String text) {
        String pattern = "%" + text + "%";
        return query("firstName LIKE ? OR lastName LIKE ? OR nickname LIKE ?",
                new String[]{pattern, pattern, pattern}, "ID");
    }

    /**
     * Returns null when no person has this guid.
     */
    public Person getPersonByGuid(String guid) {
        ArrayList<Person> persons = query("GUID = ?", new String[]{guid}, null);
        return persons.isEmpty() ? null : persons.get(0);
    }

    /**
     * Keeps the order of the guids and skips those that match no person.
     */
    public ArrayList<Person> getPersonsByGuids(ArrayList<String> guids) {
        ArrayList<Person> persons = new ArrayList<>();
        for (String guid : guids) {
            persons.addAll(query("GUID = ?", new String[]{guid}, null));
        }
        return persons;
    }

    public ArrayList<Person> getPersonsByIds(int[] ids) {
        ArrayList<Person> persons = new ArrayList<>();
        for (int id : ids) {
            persons.addAll(query("ID = ?", new String[]{String.valueOf(id)}, null));
        }
        return persons;
    }

    private ArrayList<Person> query(String selection, String[] args, String orderBy) {
        Cursor cursor = database.query(peopleTable, null, selection, args, null, null, orderBy);
        ArrayList<Person> persons = new ArrayList<>();
        while (cursor.moveToNext()) {
            Person person = new Person();
            person.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            person.setGuid(cursor.getString(cursor.getColumnIndex("GUID")));
            person.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
            person.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
            person.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            person.setBio(cursor.getString(cursor.getColumnIndex("bio")));
            person.setJob(cursor.getString(cursor.getColumnIndex("job")));
            person.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
            person.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            person.setAlbumImages(cursor.getString(cursor.getColumnIndex("albumImages")).split(separator));
            person.setPictures(cursor.getString(cursor.getColumnIndex("pictures")).split(separator));
            person.setTags(cursor.getString(cursor.getColumnIndex("tags")).split(separator));
            persons.add(person);
        }
        cursor.close();
        return persons;
    }
}
