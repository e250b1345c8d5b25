/* Stand-in for the maker's SDK class oms.mmc.helper.StatisticsHelper: analytics that record nothing. */
package oms.mmc.helper;

import android.content.Context;

public class StatisticsHelper {

    public static void onEvent(Context context, String eventId) {
        // analytics stand-in: records nothing
    }

    public static void onEvent(Context context, String eventId, String label) {
        // analytics stand-in: records nothing
    }

}
