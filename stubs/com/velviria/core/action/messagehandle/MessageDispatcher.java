/* Stand-in for the maker's SDK class com.velviria.core.action.messagehandle.MessageDispatcher: hands an
 * action and its content to the app's message handler. The action codes are the app's own: "102" a web page
 * in the app, "110" a module of the app (JSON with modulename and data); any other opens the content as a
 * web address. */
package com.velviria.core.action.messagehandle;

import android.content.Context;

import oms.mmc.push.lock.ScreenLockMessageHandler;

public class MessageDispatcher {
    private ScreenLockMessageHandler handler = new ScreenLockMessageHandler();

    public void setiMessageHandlerBiz(ScreenLockMessageHandler handler) {
        this.handler = handler;
    }

    public void dealAction(Context context, String action, String actionContent) {
        if ("102".equals(action)) {
            handler.openInnerUrl(context, actionContent);
        } else if ("110".equals(action)) {
            handler.openInnerMoudle(context, actionContent);
        } else {
            handler.openUrl(context, actionContent);
        }
    }
}
