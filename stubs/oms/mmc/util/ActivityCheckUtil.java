/* Stand-in for the maker's SDK class oms.mmc.util.ActivityCheckUtil: checks a started activity; the SDK used it to spot a tampered package, which a stand-in cannot know, so it only checks that the activity is alive. */
package oms.mmc.util;

import android.app.Activity;

public class ActivityCheckUtil {

    public static boolean check(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
