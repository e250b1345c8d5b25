/* Stand-in for the Pangle ad SDK class com.bytedance.sdk.openadsdk.TTAdSdk: set-up needs nothing here, so init
   reports success (fail when no app id is given); no ad is ever served. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.getAppId())) {
                callback.fail(-1, "no app id");
            } else {
                callback.success();
            }
        });
    }
}
