/*
 * Runs on the Timer's background thread, not the UI thread, and calls the activity's exitApp
 * directly when the timer fires.
 */
package com.velviria.compass.ui;

import java.util.TimerTask;

/** The end of StartActivity's splash: closes it and opens the main screen. */
class DelayedStartTask extends TimerTask {
    private final StartActivity activity;

    DelayedStartTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitApp();
    }
}
