/* Stand-in for the maker's SDK class oms.mmc.util.ActivityUtil: activity state checks. */
package oms.mmc.util;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
