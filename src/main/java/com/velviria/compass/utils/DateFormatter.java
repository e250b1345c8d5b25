package com.velviria.compass.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the old compass app shows them. */
public class DateFormatter {

    /** A birth date and time, e.g. "1984-04-10 17:09". */
    public static String formatDate(Context context, long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
