/* Stand-in for the maker's SDK class oms.mmc.stat.StatisticsHelper: analytics that record nothing; the channel comes from the manifest's meta-data. */
package oms.mmc.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class StatisticsHelper {

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, "unknown" when it names none. */
    public static String getUmengChannel(Context context) {
        String channel = metaData(context, "UMENG_CHANNEL");
        return channel.isEmpty() ? "unknown" : channel;
    }

    private static String metaData(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed under this name: no value
        }
        return "";
    }

}
