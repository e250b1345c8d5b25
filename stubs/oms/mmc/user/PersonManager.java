/* Stand-in for the maker's SDK class oms.mmc.user.PersonManager: the person records of this device. They are the
 * persons of the app's contact store (the one its person screens write), changes announced on CONTENT_URI. */
package oms.mmc.user;

import android.content.Context;
import android.net.Uri;

import com.velviria.talvavan.plugin.talvavan_database.convert.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonManager {

    public static final Uri CONTENT_URI = Uri.parse("content://oms.mmc.user/persons");

    /** The contact store's birthday form. */
    private static final String BIRTHDAY = "yyyyMMddHHmmss";

    /** Adds the person to the contact store, its fingerprint as the contact id. */
    public static void savePerson(Context context, PersonMap person) {
        ContactWrapper contact = new ContactWrapper();
        contact.setContactId(person.getFingerPrint());
        contact.setName(person.getName());
        contact.setGender(person.getGender());
        contact.setCalendarType(person.getType() == 0 ? "solar" : "lunar");
        contact.setBirthday(new SimpleDateFormat(BIRTHDAY, Locale.US).format(person.getDateTime()));
        contact.setDefaultHour("no");
        DatabaseManager.getInstance(context).getContactDao().insert(new ContactConverter().WrapperConvertEntity(contact));
        context.getContentResolver().notifyChange(CONTENT_URI, null);
    }

    /** The contact store's persons, each with its row number as its id (PersonProvider deletes by it). */
    public static List<PersonMap> getPersons(Context context) {
        List<PersonMap> persons = new ArrayList<>();
        for (ContactEntity contact : DatabaseManager.getInstance(context).getContactDao().loadAll()) {
            long dateTime = 0;
            try {
                dateTime = contact.getBirthday() == null ? 0 : new SimpleDateFormat(BIRTHDAY, Locale.US).parse(contact.getBirthday()).getTime();
            } catch (ParseException unreadable) {
                // a birthday that does not read leaves the time at 0
            }
            PersonMap person = PersonMap.newInstance(contact.getName(), contact.getGender() == null ? 1 : contact.getGender(),
                    dateTime, "solar".equals(contact.getCalendarType()) ? 0 : 1, "");
            person.putString("id", String.valueOf(contact.getId()));
            persons.add(person);
        }
        return persons;
    }
}
