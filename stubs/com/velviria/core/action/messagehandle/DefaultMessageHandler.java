/* Stand-in for the maker's SDK class com.velviria.core.action.messagehandle.DefaultMessageHandler:
 * the default action opens the content when it is a web address. */
package com.velviria.core.action.messagehandle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DefaultMessageHandler implements MessageHandler {
    @Override
    public void handleMessage(Context context, String action, String actionContent) {
        if (actionContent != null && actionContent.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionContent));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
