/*
 * Dismisses the dialog first and then finishes the activity, leaving without saving the free
 * direction. Dismissing first keeps the dialog from outliving its activity's window.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

/** "Leave" in the dialog FslpBasePayableActivity shows on back while a free direction is unsaved. */
class BackFreeFangweiConfirmListener implements View.OnClickListener {
    private final FslpBasePayableActivity activity;
    private final Dialog dialog;

    BackFreeFangweiConfirmListener(FslpBasePayableActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
