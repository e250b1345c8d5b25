/*
 * Click handler for the recover dialog's second button. It only dismisses the activity's
 * recoverDialog, which must already exist when the button is clicked.
 */
package com.velviria.compass.ui;

import android.view.View;

/** "Cancel" in FengshuiRecordActivity's recover dialog. */
class RecordbackButton2Listener implements View.OnClickListener {
    private final FengshuiRecordActivity activity;

    RecordbackButton2Listener(FengshuiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recoverDialog.dismiss();
    }
}
