/*
 * Asks the package manager about this app's own package. Only NameNotFoundException is caught, and
 * it gives an empty string.
 */
package oms.mmc.fu.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version name, "" when the package manager does not know it. */
public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
