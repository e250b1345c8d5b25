/* Stand-in for the maker's SDK class com.velviria.core.uit.service.UITService: after a change of the
 * resources' locale, update(context) redraws the screen the context belongs to (an Activity is
 * recreated, so its views load the new locale's texts). */
package com.velviria.core.uit.service;

import android.app.Activity;
import android.content.Context;

public class UITService {
    public static void update(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).recreate();
        }
    }
}
