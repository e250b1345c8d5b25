/*
 * Only dismisses FengshuiRecordActivity's delete dialog. The record stays stored and the list is
 * not read again.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

/** "Keep" in FengshuiRecordActivity's delete dialog. */
class DeleteCancelListener implements View.OnClickListener {
    private final FengshuiRecordActivity activity;
    private final Dialog dialog;

    DeleteCancelListener(FengshuiRecordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
