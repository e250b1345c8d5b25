/*
 * Consumes every touch on its view by returning true. The view's own click handling therefore
 * never sees the event, and the recovery cannot be started a second time.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** The recover button once a recovery runs: it takes no more touches, so the recovery starts once. */
class RecoverTouchListener implements View.OnTouchListener {
    private final Activity activity;

    RecoverTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
