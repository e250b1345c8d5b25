/* Stand-in for the maker's SDK class oms.mmc.version.update.VersionUpdateManager: the app-store
 * update check. No update server is reachable, so the check finds no newer version and shows
 * nothing. */
package oms.mmc.version.update;

import android.app.Activity;

public class VersionUpdateManager {
    private static final VersionUpdateManager INSTANCE = new VersionUpdateManager();

    public static VersionUpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Activity activity, String appId, boolean isGm) {
    }

    /** The user's own check from the version page: the same lookup, which finds no newer version. */
    public void getVersionInfo(Activity activity, String appId, boolean isGm) {
        checkUpdate(activity, appId, isGm);
    }

    /** Installs the downloaded update; the check never downloads one, so there is nothing to install. */
    public void installApk(Activity activity) {
    }
}
