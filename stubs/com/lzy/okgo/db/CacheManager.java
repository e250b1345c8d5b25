/* Stand-in for OkGo's com.lzy.okgo.db.CacheManager: stored response bodies by cache key, with the time
 * they were stored, in SharedPreferences of the context given to OkGo.init. */
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkGo's CacheManager keeps entries in a SQLite table and hands back CacheEntity objects, not
 * JSONObject.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    /** One stored body: {"time": millis, "type": media type, "body": text}; null when none. */
    public JSONObject get(String key) {
        SharedPreferences prefs = prefs();
        String value = prefs == null || key == null ? null : prefs.getString(key, null);
        if (value == null) return null;
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public void replace(String key, String mediaType, String body) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null || body == null) return;
        try {
            JSONObject entry = new JSONObject().put("time", System.currentTimeMillis()).put("type", mediaType).put("body", body);
            prefs.edit().putString(key, entry.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public boolean remove(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null || !prefs.contains(key)) return false;
        prefs.edit().remove(key).apply();
        return true;
    }
}
