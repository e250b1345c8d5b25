/* Stand-in for the maker's SDK interface com.velviria.core.action.messagehandle.MessageHandler:
 * acts on the action that a push message or a launch guide carries. */
package com.velviria.core.action.messagehandle;

import android.content.Context;

public interface MessageHandler {
    void handleMessage(Context context, String action, String actionContent);
}
