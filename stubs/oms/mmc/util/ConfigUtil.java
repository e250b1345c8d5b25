/* Stand-in for the maker's SDK class oms.mmc.util.ConfigUtil: reads a value the app names in its manifest meta-data. */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ConfigUtil {

    /** The meta-data value, or "" when the manifest names none. */
    public static String getConfig(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no value
        }
        return "";
    }
}
