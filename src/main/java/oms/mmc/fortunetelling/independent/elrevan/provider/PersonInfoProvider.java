/*
 * Loads every contact from PersonDao and wraps each one in a PersonInfo. findPerson runs that same
 * full load and then scans it, so each lookup reads and wraps the whole store again.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.data.dao.PersonDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The persons of the contact store (PersonDao) as PersonInfo.
 */
public class PersonInfoProvider {

	public static List<PersonInfo> getAllPersons(Context context) {
		List<PersonInfo> persons = new ArrayList<PersonInfo>();
		List<ContactWrapper> contacts = PersonDao.getInstance(context).loadAll();
		// A null list from the DAO gives an empty list, never null.
		if (contacts != null) {
			for (ContactWrapper contact : contacts) {
				persons.add(new PersonInfo(contact));
			}
		}
		return persons;
	}

	/** The person with this id; null when the store holds none. */
	public static PersonInfo findPerson(Context context, String personId) {
		for (PersonInfo person : getAllPersons(context)) {
			// A null id matches nobody, so the method returns null.
			if (personId != null && personId.equals(person.getPersonId())) {
				return person;
			}
		}
		return null;
	}
}
