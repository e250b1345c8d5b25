/*
 * Static helpers that turn a ContactWrapper's stored fields into dates, lunar data and display
 * strings. The birthday text is parsed into a Calendar, which then feeds both the lunar conversion
 * and the formatted birth-date strings.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class ContactUtils {

	// ContactWrapper
	public static final String DATE_FORMAT = "yyyyMMddHHmmss";
	public static final String DEFAULT_HOUR_YES = "yes";
	public static final String DEFAULT_HOUR_NO = "no";
	public static final String CALENDAR_TYPE_SOLAR = "solar";
	/**
	 * A null wrapper gives an empty string. Only calendar type "solar" selects the solar format;
	 * every other value, null included, gives the lunar one.
	 */
	public static String getBirthDay(Context context, ContactWrapper wrapper){
		if(wrapper == null){
			return "";
		}
		if(CALENDAR_TYPE_SOLAR.equals(wrapper.getCalendarType())){
			return getBirthdaySolarString(context, wrapper);
		}else{
			return getBirthdayLunarString(context, wrapper);
		}
	}
	public static String getBirthdayLunarString(Context context,ContactWrapper wrapper) {
		// The unknown-hour text that DateUtil adds is stripped, so nothing is shown for a missing
		// hour.
		return context.getString(R.string.elrevan_plug_date_lunar)
				+ DateUtil.getNongliStr(context, getCalendar(wrapper), isNoKnowHour(wrapper))
				.replace("未知时辰", "");
	}
	public static String getBirthdaySolarString(Context context,ContactWrapper wrapper) {
		return context.getString(R.string.elrevan_plug_date_calendar)
				+ DateUtil.getGongliStr(context, getCalendar(wrapper), isNoKnowHour(wrapper))
				.replace("未知时辰", "");
	}
	/**
	 * Parses the birthday with DATE_FORMAT, fourteen digits running from year to second. A null
	 * wrapper or a parse failure leaves the calendar at the current time instead of throwing.
	 */
	public static Calendar getCalendar(ContactWrapper wrapper){
		Calendar calendar = Calendar.getInstance();		
		if(wrapper == null){
			return calendar;
		}
		String data = "";
		try {
			data = wrapper.getBirthday();
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
			Date date = format.parse(data);
			calendar.setTimeInMillis(date.getTime());
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
		return calendar;
	}
	public static Lunar getLunar(ContactWrapper wrapper){
		return DateUtil.solarToLundar(getCalendar(wrapper));
	}
	public static boolean isBoy(ContactWrapper wrapper){
		if(wrapper == null){
			return false;
		}
		// Only gender 1 counts as a boy; any other value, or a null wrapper, gives false.
		return 1 == wrapper.getGender() ? true : false;
	}
	public static boolean isNoKnowHour(ContactWrapper wrapper){
		return DEFAULT_HOUR_YES.equals(wrapper.getDefaultHour());
	}
	public static int getLunarTime(ContactWrapper wrapper){
		return getLunar(wrapper).getLunarTime();
	}
}
