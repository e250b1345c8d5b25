/*
 * The click only finishes the activity, returning to the screen beneath it. Nothing is stored
 * about the guide.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.view.View;

/** The guide button of HelpContentActivity: the guide is read, the page closes. */
class LuopanGuideClickListener implements View.OnClickListener {
    private final Activity activity;

    LuopanGuideClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
