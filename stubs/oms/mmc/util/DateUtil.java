/* Stand-in for the maker's SDK class oms.mmc.util.DateUtil: today's date as text. */
package oms.mmc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
