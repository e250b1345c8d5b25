/* Stand-in for the MobSDK class com.mob.MobSDK: the share SDK needs no set-up here, since it shares nothing. */
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
