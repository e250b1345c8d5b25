/* Stand-in for the Huawei ad SDK class com.huawei.hms.ads.HwAds: set-up needs nothing here; no ad is ever served. */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    /**
     * Empty here; the SDK's init sets up its ad services.
     */
    public static void init(Context context) {
    }
}
