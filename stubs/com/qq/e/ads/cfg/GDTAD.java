/* Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.cfg.GDTAD: set-up needs nothing here, so it reports success. */
package com.qq.e.ads.cfg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAD {

    public interface InitListener {
        void onSuccess();
    }

    public static void initSDK(Context context, String appId, InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }
}
