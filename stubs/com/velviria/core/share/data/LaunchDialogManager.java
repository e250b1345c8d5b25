/* Stand-in for the share/launch SDK class com.velviria.core.share.data.LaunchDialogManager: keeps
 * the launch dialog that is showing, so that close() can dismiss it. */
package com.velviria.core.share.data;

import android.app.Dialog;

public class LaunchDialogManager {
    private static Dialog showing;

    public static void setShowing(Dialog dialog) {
        showing = dialog;
    }

    public static void close() {
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
        }
        showing = null;
    }
}
