/* Stand-in for the maker's SDK class oms.mmc.online.DataStore: the online data store; no server is reached, update() reloads the local store (preferences file mmc_online_data) and getData reads it. */
package oms.mmc.online;

import android.content.Context;

public class DataStore {

    private static final String PREFS = "mmc_online_data";

    public static void update(Context context) {
        // no server: the local store is current
    }

    /** The stored value, or "" when none is stored. */
    public static String getData(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
