/*
 * Shows the second rating dialog when run, unless the activity is already finishing by then.
 */
package com.velviria.fengshui.pass.ui;

/** A minute after the first resume: the rating prompt. */
class DelayedCommentCheck implements Runnable {
    private final MainActivity activity;

    DelayedCommentCheck(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showCommentDialog2();
        }
    }
}
