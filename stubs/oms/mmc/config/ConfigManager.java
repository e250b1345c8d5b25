/* Stand-in for the maker's SDK class oms.mmc.config.ConfigManager: the online-parameter store; values kept on this
 * machine (the preferences file mmc_online_config: set there, or fetched by requestOnlineData from the server stand-in)
 * are read, else the caller's default. */
package oms.mmc.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ConfigManager {

    /** Hears online data: the value asked for, or null when a request brought nothing new. */
    public interface OnlineDataCallback {
        void onOnlineData(String data);
    }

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

    public void getKey(String key, String defaultValue, OnlineDataCallback callback) {
        callback.onOnlineData(getKey(key, defaultValue));
    }

    public void requestOnlineData(Context context, String appId) {
        requestOnlineData(context, appId, null);
    }

    /** The online-parameter service can't be had: only the server that "fengshui.server" names is asked
     *  (GET /online/params), and every parameter it answers is kept in the local store; the callback hears the
     *  answer's parameters as JSON, or null when nothing new arrived (no server set, or the request failed),
     *  always later on the main thread, as the SDK's answer comes once its request is back. */
    public void requestOnlineData(Context context, String appId, OnlineDataCallback callback) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String server = System.getProperty(OkGo.SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onOnlineData(null));
            }
            return;
        }
        OkGo.<String>get(server.trim() + "/online/params").params("appid", appId == null ? "" : appId).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = null;
                try {
                    JSONObject params = new JSONObject(response.body()).getJSONObject("data");
                    SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, params.getString(key));
                    }
                    editor.apply();
                    data = params.toString();
                } catch (JSONException e) {
                    data = null;
                }
                if (callback != null) {
                    callback.onOnlineData(data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onOnlineData(null);
                }
            }
        });
    }
}
