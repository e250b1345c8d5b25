/*
 * Wraps one stored contact for the Zi Wei code. The name, gender, birth and payment getters all
 * read a ContactBirthInfo that the constructor builds once from the contact. The example flag and
 * the calendar type are read straight from the contact instead. isSaved is defined only as the
 * opposite of isAutoAdded.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Calendar;

import elrevan.birth.info.ContactBirthInfo;
import oms.mmc.numerology.Lunar;

/**
 * A person of the contact store as the old Zi Wei screens and reminders read it: id, name, gender,
 * the lunar birthday, whether it is the example person and which services it paid for.
 */
public class PersonInfo {

	private final ContactBirthInfo info;
	private final ContactWrapper contact;

	public PersonInfo(ContactWrapper contact) {
		// Built once here. Every name, birth and payment getter below reads this object, not the
		// contact.
		this.info = new ContactBirthInfo(contact);
		this.contact = contact;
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

	/** The example person the app adds by itself. */
	public boolean isAutoAdded() {
		// Boolean.TRUE.equals treats a null flag as false, so a contact without the flag counts as
		// saved.
		return Boolean.TRUE.equals(contact.getIsExample());
	}

	/** Whether the person holds an order of this service (PayProductConfig.SERVICE_ITEMS). */
	public boolean isPaid(String service) {
		return info.isPayService(service);
	}

	/** The birthday as a lunar date. */
	public Lunar getBirthday() {
		return info.getLunar();
	}

	/** The birthday as a solar date and time. */
	public Calendar getBirthCalendar() {
		return info.getCalendar();
	}

	/** 0 for a birthday given by the solar calendar, 1 for the lunar one. */
	public int getCalendarType() {
		// Every other stored value, null included, gives 1. Only an exact match with
		// CALENDAR_TYPE_SOLAR gives 0.
		return ContactBirthInfo.CALENDAR_TYPE_SOLAR.equals(contact.getCalendarType()) ? 0 : 1;
	}

	/** Whether the person bought any of the single readings (marriage, career, wealth, health, master). */
	public boolean isPaidUser() {
		return info.isHasPay();
	}

	/** A person the user saved, not the example person the app adds by itself. */
	public boolean isSaved() {
		return !isAutoAdded();
	}
}
