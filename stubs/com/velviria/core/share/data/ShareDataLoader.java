/* Stand-in for the share/launch SDK class com.velviria.core.share.data.ShareDataLoader: asks the SDK's
 * server (through OkGo, so the "fengshui.server" setting applies) for the launch guide of a type and keeps
 * the last answer in preferences, where getData finds it; an answer without a guide clears it. */
package com.velviria.core.share.data;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.core.share.LaunchManager;

public class ShareDataLoader {

    private static final String URL = "https://share.service.example/launch/guides";
    private static final String TAG = "ShareDataLoader";
    private static final String PREFS = "launch_guides";

    /** Asks for the guide of the type; the callback hears showGuide once one is kept, else downloadFailOrNull. */
    public static void reqData(Activity activity, int type, boolean checkRepeat, LaunchManager.DownloadCallback callback) {
        final Context context = activity.getApplicationContext();
        OkGo.<String>get(URL).tag(TAG).params("type", type).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String guide = null;
                try {
                    JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
                    if (answer.has("data") && answer.get("data").isJsonObject()) {
                        guide = answer.get("data").toString();
                    }
                } catch (RuntimeException e) {
                    guide = null;
                }
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key(type), guide).apply();
                if (callback == null) {
                    return;
                }
                if (guide != null) {
                    callback.showGuide();
                } else {
                    callback.downloadFailOrNull();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.downloadFailOrNull();
                }
            }
        });
    }

    /** The guide of the type kept from the last answer, or null. */
    public static ShareGuideData getData(Activity activity, int type) {
        String guide = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key(type), null);
        return guide == null ? null : new Gson().fromJson(guide, ShareGuideData.class);
    }

    public static void cancel() {
        OkGo.getInstance().cancelTag(TAG);
    }

    private static String key(int type) {
        return "guide_" + type;
    }
}
