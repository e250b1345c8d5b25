/*
 * Click handler that only dismisses FslpBasePayableActivity's failureDialog. No payment is
 * started, so the user stays on the activity.
 */
package com.velviria.compass.ui;

import android.view.View;

/** The back button of the pay-failure dialog of FslpBasePayableActivity: closes it. */
class ScoreLoader implements View.OnClickListener {
    private final FslpBasePayableActivity activity;

    ScoreLoader(FslpBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.failureDialog.dismiss();
    }
}
