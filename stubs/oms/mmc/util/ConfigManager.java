/* Stand-in for the maker's SDK class oms.mmc.util.ConfigManager: the online-parameter store; no server is reached, values set on this machine (the preferences file mmc_online_config) are read, else the caller's default. */
package oms.mmc.util;

import android.content.Context;

public class ConfigManager {

    private static final String PREFS = "mmc_online_config";
    private static ConfigManager instance;
    private static Context appContext;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getKey(Context context, String key, String defaultValue) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return getKey(key, defaultValue);
    }

    public String getKey(String key, String defaultValue) {
        String value = null;
        if (appContext != null && key != null) {
            value = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        }
        return value == null ? defaultValue : value;
    }
}
