/*
 * Prefers Settings.Secure.ANDROID_ID; only when that is empty does it fall back to a UUID kept in
 * its own private preferences file.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this install: the Android id, or a random one kept in the app's preferences.
 */
public class DeviceUtils {

    public static String getDeviceUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("fslp_device", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        // The first call generates and stores the UUID; apply() updates the in-memory preferences
        // at once, so later calls read the same value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
