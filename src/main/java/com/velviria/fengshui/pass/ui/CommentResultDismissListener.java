/*
 * The success flag is fixed when the listener is built. On dismiss a true flag calls
 * updateRedPoints on the activity, and a false one does nothing.
 */
package com.velviria.fengshui.pass.ui;

import android.content.DialogInterface;

/** The rating result closed: after a success the free fengshui offer follows. */
class CommentResultDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;
    private final boolean success;

    CommentResultDismissListener(MainActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (success) {
            activity.updateRedPoints();
        }
    }
}
