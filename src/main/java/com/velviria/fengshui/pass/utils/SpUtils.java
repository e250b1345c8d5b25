/*
 * Wraps one private preferences file, fslp_sp_utils, opened afresh on each call; the readers fall
 * back to false, the empty string or 0 when a key is unset.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small flags and values of the app (guides shown, pay made while logged out, order time) in one
 * SharedPreferences file.
 */
public class SpUtils {

    private static final String SP_NAME = "fslp_sp_utils";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk later but updates the in-memory copy at once, so a getBoolean
        // right after sees the new value.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0L);
    }
}
