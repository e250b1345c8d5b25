/*
 * Each run writes key_is_showed_new_dialog as true through SpUtils, then posts the notification
 * through NotifyReceiver. Nothing here reads the flag, so a second run repeats both steps.
 */
package com.velviria.fengshui.pass.ui;

import com.velviria.fengshui.pass.ui.receiver.NotifyReceiver;
import com.velviria.fengshui.pass.utils.SpUtils;

/** The one-day notice: posts the fortune notification (which reopens this screen) and marks it shown. */
class NewVersionTask implements Runnable {
    private final MainActivity activity;

    NewVersionTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpUtils.putBoolean(activity, "key_is_showed_new_dialog", true);
        NotifyReceiver.showDaDeFuYunNotify(activity);
    }
}
