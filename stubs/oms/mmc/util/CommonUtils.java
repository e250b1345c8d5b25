/* Stand-in for the maker's SDK class oms.mmc.util.CommonUtils: the SDK's common helpers. */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonUtils {

    /** The value the manifest's meta-data gives the key, or "". */
    public static String getAppProperties(Context context, String key) {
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

    public static int pxTodip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
