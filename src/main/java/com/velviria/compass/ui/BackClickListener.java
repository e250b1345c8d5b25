/*
 * Forwards every click, from either of the bar's buttons, to the activity's onBackButtonClick
 * together with the clicked view, so one listener serves both buttons.
 */
package com.velviria.compass.ui;

import android.view.View;

/** The top bar's back and close buttons of FslpBaseTitleActivity. */
class BackClickListener implements View.OnClickListener {
    private final FslpBaseTitleActivity activity;

    BackClickListener(FslpBaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackButtonClick(v);
    }
}
