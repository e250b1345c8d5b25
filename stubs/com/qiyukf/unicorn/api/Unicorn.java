/* Stand-in for the Qiyu customer-service SDK class com.qiyukf.unicorn.api.Unicorn: there is no service to reach
   here, so it is never available and opens nothing. */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    /** options: the SDK's settings object; the app passes none. */
    public static boolean init(Context context, String appKey, Object options, UnicornImageLoader imageLoader) {
        // Always reports failure here; the SDK returns true once set-up succeeds.
        return false;
    }

    public static boolean isServiceAvailable() {
        return false;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
