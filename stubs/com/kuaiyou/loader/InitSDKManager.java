/* Stand-in for the Kuaiyou (AdView) ad SDK class com.kuaiyou.loader.InitSDKManager: set-up needs nothing here,
   so init reports success; no ad is ever served. */
package com.kuaiyou.loader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kuaiyou.loader.loaderInterface.InitSDKInterface;

public class InitSDKManager {
    private static final InitSDKManager INSTANCE = new InitSDKManager();

    public static InitSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always posts initSuccessed and never initFailed; the SDK's init does real set-up that can
     * fail.
     */
    public void init(Application application, String appKey, InitSDKInterface callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::initSuccessed);
        }
    }
}
