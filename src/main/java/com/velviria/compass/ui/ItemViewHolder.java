/*
 * The success flag is fixed when the listener is built. On dismissal, a true flag calls
 * showFreeFangweiDialog, so the offer appears after the result dialog has closed rather than over
 * it. A false flag does nothing.
 */
package com.velviria.compass.ui;

import android.content.DialogInterface;

/** The comment-result dialog of FslpBasePayableActivity closing: after a counted comment the free direction is offered. */
class ItemViewHolder implements DialogInterface.OnDismissListener {
    private final FslpBasePayableActivity activity;
    private final boolean success;

    ItemViewHolder(FslpBasePayableActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (success) {
            activity.showFreeFangweiDialog();
        }
    }
}
