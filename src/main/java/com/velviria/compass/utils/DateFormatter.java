/*
 * Formats dates with SimpleDateFormat in the device's default locale and time zone. Each call
 * makes a new formatter, because one SimpleDateFormat instance is not meant to be shared between
 * threads.
 */
package com.velviria.compass.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the old compass app shows them. */
public class DateFormatter {

    /** A date and time as the lists show it, the same form as formatDate. */
    public static String format(Context context, long timeMillis) {
        return formatDate(context, timeMillis);
    }

    /** A birth date and time, e.g. "1984-04-10 17:09". */
    public static String formatDate(Context context, long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The date in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        // Reads the current clock, so the result changes at local midnight.
        return format("yyyy-MM-dd", new Date());
    }
}
