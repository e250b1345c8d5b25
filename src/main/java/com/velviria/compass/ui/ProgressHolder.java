/*
 * Answers the login prompt that comes before a share. Only answer 1, which LoginPromptDialog sends
 * for its share button, starts the held task; answer 0 (cancel) does nothing, so the share is
 * dropped.
 */
package com.velviria.compass.ui;

import android.app.Activity;

import com.velviria.compass.module.ShareTask;
import com.velviria.compass.ui.dialog.LoginPromptDialog;

/** FslpBaseShareActivity's answer to the login prompt: "share anyway" starts the share task. */
class ProgressHolder implements LoginPromptDialog.Callback {
    private final Activity activity;
    private final ShareTask task;

    ProgressHolder(Activity activity, ShareTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void callback(int index) {
        if (index == 1) {
            task.start();
        }
    }
}
