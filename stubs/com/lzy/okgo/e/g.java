/* Stand-in for the OkGo fork's obfuscated download records com.lzy.okgo.e.g (OkGo's DownloadManager):
 * one Progress a tag, kept as JSON (Gson) in SharedPreferences of the context given to OkGo.init. */
package com.lzy.okgo.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

/**
 * OkGo's DownloadManager keeps Progress rows in its SQLite database rather than as Gson JSON text.
 */
public class g {
    private static final g INSTANCE = new g();
    private final Gson gson = new Gson();

    public static g getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("okgo_download", Context.MODE_PRIVATE);
    }

    public Progress get(String tag) {
        SharedPreferences prefs = prefs();
        String json = prefs == null || tag == null ? null : prefs.getString(tag, null);
        return json == null ? null : gson.fromJson(json, Progress.class);
    }

    public void replace(Progress progress) {
        SharedPreferences prefs = prefs();
        if (prefs != null && progress != null && progress.tag != null) prefs.edit().putString(progress.tag, gson.toJson(progress)).apply();
    }

    public void delete(String tag) {
        SharedPreferences prefs = prefs();
        if (prefs != null && tag != null) prefs.edit().remove(tag).apply();
    }
}
