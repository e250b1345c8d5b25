/*
 * Click handler that opens the saved-records screen through NavigationUtils.openRecord, starting
 * from ShiJingActivity. It saves nothing itself.
 */
package com.velviria.compass.ui;

import android.view.View;

import com.velviria.compass.utils.NavigationUtils;

/** ShiJingActivity's save button once its record has a note: it opens the saved records. */
class SaveButtonListener implements View.OnClickListener {
    private final ShiJingActivity activity;

    SaveButtonListener(ShiJingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openRecord(activity);
    }
}
