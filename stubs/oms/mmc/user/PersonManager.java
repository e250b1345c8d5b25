/* Stand-in for the maker's SDK class oms.mmc.user.PersonManager: the person records of this device: a SQLite table, changes announced on CONTENT_URI. */
package oms.mmc.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PersonManager extends SQLiteOpenHelper {

    public static final Uri CONTENT_URI = Uri.parse("content://oms.mmc.user/persons");

    private static PersonManager instance;
    private final Context context;

    private PersonManager(Context context) {
        super(context, "mmc_persons.db", null, 1);
        this.context = context;
    }

    private static synchronized PersonManager getInstance(Context context) {
        if (instance == null) {
            instance = new PersonManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE persons (_id INTEGER PRIMARY KEY AUTOINCREMENT, fingerprint TEXT UNIQUE, app_id TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the person, or replaces the stored one with the same fingerprint. */
    public static void savePerson(Context context, PersonMap person) {
        PersonManager manager = getInstance(context);
        ContentValues values = new ContentValues();
        values.put("fingerprint", person.getFingerPrint());
        values.put("app_id", person.getAppId());
        values.put("data", person.toJson());
        SQLiteDatabase db = manager.getWritableDatabase();
        if (db.update("persons", values, "fingerprint = ?", new String[]{person.getFingerPrint()}) == 0) {
            db.insert("persons", null, values);
        }
        manager.context.getContentResolver().notifyChange(CONTENT_URI, null);
    }

    public static List<PersonMap> getPersons(Context context) {
        List<PersonMap> persons = new ArrayList<>();
        try (Cursor cursor = getInstance(context).getReadableDatabase().query("persons", null, null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                persons.add(PersonMap.restore(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return persons;
    }
}
