/*
 * Converts between dates and text with a new SimpleDateFormat on each call, in the default locale
 * and time zone. The parsing methods turn failure into null or 0 instead of throwing.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing of the app. Birthdays go to the server as "yyyyMMddHHmmss"; remote
 * config times are "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyyMMddHHmmss";
    private static final String CONFIG_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Month as in Calendar (0 = January). */
    public static String getDateString(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field first, so seconds and milliseconds are always zero in the
        // result; month 11 prints as 12.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return getFormatString(SERVER_FORMAT, calendar.getTime());
    }

    public static String getTimeString(Context context, long timeMillis) {
        return getFormatString("yyyy-MM-dd HH:mm", new Date(timeMillis));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text; 0 when it does not parse. */
    public static long getDate(String text) {
        // A null or unparsable text gives 0, the same value as a time exactly at the epoch.
        Date date = getDate(CONFIG_FORMAT, text);
        return date == null ? 0L : date.getTime();
    }

    /** The date of a text in the given format; null when it does not parse. */
    public static Date getDate(String format, String text) {
        if (text == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // fail, and parse(String) may stop before the end of the text.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getFormatString(String format, Date date) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getFormatDateString() {
        // Uses the device's current time and default time zone.
        return getFormatString("yyyy-MM-dd", new Date());
    }
}
