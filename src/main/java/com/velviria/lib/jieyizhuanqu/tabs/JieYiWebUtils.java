/*
 * Formats user details into the one-line summary shown on Q&A detail pages.
 */
package com.velviria.lib.jieyizhuanqu.tabs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the Q&A web pages.
 */
public class JieYiWebUtils {

    /**
     * The user summary of a detail page, e.g. "张三 男 1990年05月15日 08时"; the hour is replaced by
     * "时辰不详" when it is not known. A birthday that does not parse (yyyyMMddHHmmss) is left out.
     */
    public static String getWebUserInfoFormat(String name, String gender, String birth, boolean isExactHour) {
        String date = "";
        try {
            Date parsed = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(birth);
            // With the hour known, "19900515083000" gives "1990年05月15日 08时"; without it, the
            // result is "1990年05月15日 时辰不详".
            date = new SimpleDateFormat(isExactHour ? "yyyy年MM月dd日 HH时" : "yyyy年MM月dd日", Locale.CHINA).format(parsed)
                    + (isExactHour ? "" : " 时辰不详");
        } catch (Exception ignored) {
        }
        // Trimming drops the trailing space when date stayed empty, so a null or malformed
        // birthday leaves just the name and gender.
        return (name + " " + gender + " " + date).trim();
    }
}
