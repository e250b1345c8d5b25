/*
 * Reads the app's own version name from the package manager, turning a missing package or a null
 * name into an empty string.
 */
package oms.mmc.app.baziyunshi.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package facts.
 */
public class AppInfoUtil {

	/** The version name of the installed app, or "" when the package manager does not know it. */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 asks for no extra package details, only the basic info holding versionName.
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
