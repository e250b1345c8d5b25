/*
 * Forwards the click to NavigationUtils.openInstructions with the activity as the context. This
 * listener does not finish the current screen itself.
 */
package com.velviria.compass.ui;

import android.view.View;

import com.velviria.compass.utils.NavigationUtils;

/** The basics link of FenxiBujuActivity: opens the instructions. */
class FenxiBaseClickListener implements View.OnClickListener {
    private final FenxiBujuActivity activity;

    FenxiBaseClickListener(FenxiBujuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openInstructions(activity);
    }
}
