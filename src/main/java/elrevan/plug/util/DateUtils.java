/*
 * Date helpers in the default time zone: same-calendar-day checks between two times or against
 * now, compact year-month-day strings, a midnight timestamp string and a parser. isSameDay(long)
 * and isSameDay(Calendar) both end in the two-calendar compare.
 */
package elrevan.plug.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
		// Only the year, month and day-of-month fields are compared, each read in its own
		// calendar's time zone.
		if (calendar1.get(Calendar.YEAR) == (calendar2.get(Calendar.YEAR))
				&& calendar1.get(Calendar.MONTH) == (calendar2
						.get(Calendar.MONTH))
				&& calendar1.get(Calendar.DATE) == (calendar2
						.get(Calendar.DATE))) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isSameDay(long time1,long time2){
		Calendar c1 = Calendar.getInstance();
		c1.clear();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.clear();
		c2.setTimeInMillis(time2);
		return isSameDay(c1, c2);
	}
	
	/**
	 * Compares the given time with the current moment.
	 */
	public static boolean isSameDay(long time1){
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		return isSameDay(c1);
	}
	
	public static boolean isSameDay(Calendar calendar) {
		return  isSameDay(calendar, Calendar.getInstance());
	}
	
	/**
	 * 输出获得性日期字符串
	 */
	public static String getDateStr(int year, int month, int day) {
		// Month and day are padded to two digits, and the year is left as given. month is expected
		// to be 1-based, which is why getDateStr(Calendar) adds 1 to Calendar.MONTH.
		return year + ("" + ((month <= 9) ? ("0" + month) : month))
				+ ("" + ((day <= 9) ? ("0" + day) : day));
	}
	
	public static String getDateStr(Calendar c) {
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		return getDateStr(year, month, day);
	}

	public static String getFullDateStrOfDay(long timeInMillis){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		// Clears the time of day, so the string always ends in six zeros.
		calendar.set(Calendar.HOUR_OF_DAY,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND,0);
		return new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault()).format(calendar.getTimeInMillis());
	}

	/**
	 * Returns 0 when parsing fails, so 0 means either failure or the epoch.
	 */
	public static long parseDate(String dateStr){
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		try {
			Date date=simpleDateFormat.parse(dateStr);
			if(date!=null){
				return date.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
