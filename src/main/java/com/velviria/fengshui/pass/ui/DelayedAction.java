/*
 * Runs whenever its poster schedules it, and only refreshes the red dots while the activity is not
 * finishing.
 */
package com.velviria.fengshui.pass.ui;

/** Two seconds after the home screen pauses or changes focus: its red dots are brought up to date. */
class DelayedAction implements Runnable {
    private final MainActivity activity;

    DelayedAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity is skipped, so no work is done for a closing screen.
        if (!activity.isFinishing()) {
            activity.updateRedPoints();
        }
    }
}
