/* Stand-in for the maker's push SDK class com.velviria.push.core.PushClient: a plain stand-in; no push service runs here. */
package com.velviria.push.core;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
    }
}
