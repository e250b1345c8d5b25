/*
 * Forwards a click on the title bar's right button to FslpBaseTitleActivity.onContentViewReady,
 * passing the clicked view along.
 */
package com.velviria.compass.ui;

import android.view.View;

/** The top bar's right button of FslpBaseTitleActivity. */
class RightClickListener implements View.OnClickListener {
    private final FslpBaseTitleActivity activity;

    RightClickListener(FslpBaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onContentViewReady(v);
    }
}
