package oms.mmc.fortunetelling.independent.elrevan.provider;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import elrevan.birth.info.ContactBirthInfo;
import oms.mmc.numerology.Lunar;

/**
 * A person of the contact store as the old Zi Wei screens and reminders read it: id, name, gender
 * and the lunar birthday.
 */
public class PersonInfo {

    private final ContactBirthInfo info;

    public PersonInfo(ContactWrapper contact) {
        this.info = new ContactBirthInfo(contact);
    }

    public String getPersonId() {
        return info.getContactId();
    }

    public String getName() {
        return info.getName();
    }

    public int getGender() {
        return info.getGender();
    }

    /** The birthday as a lunar date. */
    public Lunar getBirthday() {
        return info.getLunar();
    }
}
