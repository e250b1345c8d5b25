/* Stand-in for the maker's push SDK class com.velviria.push.core.PushManager: a plain stand-in. No push
 * service runs here, so registering connects to nothing and no message ever arrives; the app's message
 * handler is only kept. */
package com.velviria.push.core;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Object customerMsgHandler;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The handler that would get the messages (the app's DefaultMessageHandler). */
    public void setCustomerMsgHandler(Object handler) {
        customerMsgHandler = handler;
    }

    public void register(Context context, Object callback) {
    }

    public void init(Context context, boolean debug) {
    }
}
