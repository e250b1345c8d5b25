/* Stand-in for the maker's SDK class oms.mmc.util.DateUtils: time formatting. */
package oms.mmc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Seconds as HH:mm:ss. */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getFormatDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
