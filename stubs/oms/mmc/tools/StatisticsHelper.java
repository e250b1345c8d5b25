/* Stand-in for the maker's SDK class oms.mmc.tools.StatisticsHelper: analytics that record nothing. */
package oms.mmc.tools;

import android.content.Context;
import java.util.Map;

public class StatisticsHelper {

    public static void onEvent(Context context, String eventId) {
        // analytics stand-in: records nothing
    }

    public static void onEvent(Context context, String eventId, String label) {
        // analytics stand-in: records nothing
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        // analytics stand-in: records nothing
    }

}
