/*
 * Bridges a java.util.Timer, whose tasks run on a background thread, back to the UI thread so the
 * runnable may touch views. The task itself does no other work.
 */
package com.velviria.compass.ui;

import java.util.TimerTask;

/** Timer task of FslpBaseActivity.postDelayed2: runs the runnable on the activity's UI thread. */
class DelayedTask extends TimerTask {
    private final FslpBaseActivity activity;
    private final Runnable runnable;

    DelayedTask(FslpBaseActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        activity.runOnUiThread(runnable);
    }
}
