/*
 * Closes the failure dialog, then calls startPayment again with the activity's stored orderType
 * and selectedIndex. The retry therefore pays for the same choice as the failed attempt.
 */
package com.velviria.compass.ui;

import android.view.View;

/** The pay button of the pay-failure dialog of FslpBasePayableActivity: pays the same directions again. */
class ShareRunnable implements View.OnClickListener {
    private final FslpBasePayableActivity activity;

    ShareRunnable(FslpBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.failureDialog.dismiss();
        activity.startPayment(activity.orderType, activity.getApplicationContext(), activity.selectedIndex, 0);
    }
}
