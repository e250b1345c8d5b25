/*
 * Dismisses the activity's payDialog2 first and then finishes the activity, so no dialog outlives
 * the screen.
 */
package com.velviria.compass.ui;

import android.view.View;

/** "Back" in FenxiFangweiActivity's paid dialog: leaves the reading. */
class PaySuccessBackListener implements View.OnClickListener {
    private final FenxiFangweiActivity activity;

    PaySuccessBackListener(FenxiFangweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payDialog2.dismiss();
        activity.finish();
    }
}
