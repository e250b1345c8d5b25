/*
 * Every dismiss, however the dialog was closed, calls updateRedPoints once on the activity held
 * since construction.
 */
package com.velviria.fengshui.pass.ui;

import android.content.DialogInterface;

/** The rating prompt closed: the red dots are brought up to date, as a store trip may have changed the orders. */
class CommentDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    CommentDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.updateRedPoints();
    }
}
