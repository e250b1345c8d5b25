/*
 * Click handler for the recover dialog's first button. It passes the clicked view straight to
 * FengshuiRecordActivity.recoverOrder, which does all the work.
 */
package com.velviria.compass.ui;

import android.view.View;

/** "Recover" in FengshuiRecordActivity's recover dialog: starts the recovery on the button. */
class RecordbackButton1Listener implements View.OnClickListener {
    private final FengshuiRecordActivity activity;

    RecordbackButton1Listener(FengshuiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recoverOrder(v);
    }
}
