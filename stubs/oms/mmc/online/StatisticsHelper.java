/* Stand-in for the maker's SDK class oms.mmc.online.StatisticsHelper: analytics that record nothing. */
package oms.mmc.online;

import android.content.Context;

public class StatisticsHelper {

    public static void onEvent(Context context, String eventId, String label) {
        // analytics stand-in: records nothing
    }

}
