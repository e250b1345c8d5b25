/* Stand-in for the maker's SDK class oms.mmc.online.ConfigManager: the online-parameter store; no server is reached, values set on this machine (the preferences file mmc_online_config) are read, else the caller's default. */
package oms.mmc.online;

import android.content.Context;

public class ConfigManager {

    public interface OnlineDataNullCallback {
        void onNull(String key);
    }

    private static final String PREFS = "mmc_online_config";
    private static ConfigManager instance;
    private static Context appContext;

    private boolean testUrl;
    private boolean debug;
    private OnlineDataNullCallback nullCallback;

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
        if (value == null) {
            if (nullCallback != null) {
                nullCallback.onNull(key);
            }
            return defaultValue;
        }
        return value;
    }

    public void preloadOnlineData(String key) {
        // nothing to fetch: the values are read from the local store
    }

    public void setTestUrl(boolean testUrl) {
        this.testUrl = testUrl;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setOnlineDataNullCallback(OnlineDataNullCallback callback) {
        this.nullCallback = callback;
    }
}
