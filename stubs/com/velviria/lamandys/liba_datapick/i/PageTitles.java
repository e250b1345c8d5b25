/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.i.PageTitles: a screen's page
 * title for the page-view events, its window title or else the given default. */
package com.velviria.lamandys.liba_datapick.i;

import android.app.Activity;
import android.text.TextUtils;

public class PageTitles {
    public static String getPageTitle(Activity activity, String defaultTitle) {
        CharSequence title = activity.getTitle();
        return TextUtils.isEmpty(title) ? defaultTitle : title.toString();
    }
}
