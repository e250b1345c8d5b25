/*
 * Finishing the activity is this click's only effect, returning to the screen beneath it. No state
 * is saved.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.view.View;

/** The guide button of HelpContentActivity: the guide is read, the page closes. */
class LpGuideClickListener implements View.OnClickListener {
    private final Activity activity;

    LpGuideClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
