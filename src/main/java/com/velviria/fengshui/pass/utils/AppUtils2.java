package com.velviria.fengshui.pass.utils;

import java.util.Locale;

/**
 * Language of the device.
 */
public class AppUtils2 {

    /** True for Chinese in mainland script (not Taiwan, Hong Kong or Macau). */
    public static boolean isSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return !"TW".equals(country) && !"HK".equals(country) && !"MO".equals(country) && !"Hant".equals(locale.getScript());
    }
}
