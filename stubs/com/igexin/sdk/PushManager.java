/* Stand-in for the Getui push SDK class com.igexin.sdk.PushManager: push registers nothing here. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; the SDK's initialize starts the push service.
     */
    public void initialize(Context context) {
    }
}
