/* Stand-in for the maker's SDK class oms.mmc.user.PersonProvider: reads the person records kept by PersonManager, and
 * serves their address content://oms.mmc.user/persons/ID, where ID is a person's id: deleting it removes that person
 * from the contact store. */
package oms.mmc.user;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;

import java.util.List;

public class PersonProvider extends ContentProvider {

    public static final Uri CONTENT_URI = PersonManager.CONTENT_URI;

    public static List<PersonMap> getPersons(Context context) {
        return PersonManager.getPersons(context);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ContactEntityDao contacts = DatabaseManager.getInstance(getContext()).getContactDao();
        ContactEntity contact = contacts.load(ContentUris.parseId(uri));
        if (contact == null) {
            return 0;
        }
        contacts.delete(contact);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
