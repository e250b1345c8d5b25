/*
 * Keeps a lock flag in the "lock" preference file, defaulting to locked, and copies the older
 * value from the default shared preferences into it once. update copies the flag and writes
 * version 1, after which isMigrated makes later calls return at once; isLock and unLock use only
 * the new file.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LockUtil {

    public static void update(Context mContext) {
        if (isMigrated(mContext)) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A flag never stored in the old file counts as locked.
        boolean keyLs = sp.getBoolean("k_l_s", true);
        SharedPreferences.Editor editor = getLockPrefs(mContext).edit();
        editor.putBoolean("k_l_s", keyLs);
        editor.putInt("version", 1);
        // commit writes synchronously, so the version marker is stored before update returns.
        editor.commit();
    }

    private static boolean isMigrated(Context mContext) {
        return getLockPrefs(mContext).getInt("version", 0) == 1;
    }

    private static SharedPreferences getLockPrefs(Context mContext) {
        return PreferenceHelper.getSp(mContext, "lock");
    }

    public static boolean isLock(Context mContext) {
        return getLockPrefs(mContext).getBoolean("k_l_s", true);
    }

    public static void unLock(Context mContext) {
        getLockPrefs(mContext).edit().putBoolean("k_l_s", false).commit();
    }
}
