/*
 * Reads and writes int values in the private preferences file back_daoliang. setInt uses apply, so
 * the disk write happens later, but the new value reads back at once in this process.
 */
package com.velviria.backdaolianglibrary;

import android.content.Context;

/**
 * 导量弹窗的本地存储
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "back_daoliang";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
