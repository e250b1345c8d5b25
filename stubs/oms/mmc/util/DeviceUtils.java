/* Stand-in for the maker's SDK class oms.mmc.util.DeviceUtils: the per-install device id, kept in the preferences. */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class DeviceUtils {

    private static final String PREFS = "mmc_device";
    private static final String KEY_UUID = "device_uuid";

    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }
}
