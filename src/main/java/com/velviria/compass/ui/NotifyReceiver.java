/*
 * Static entry points that forward to the inherited reminder methods: register calls
 * notifyNextAlarm and notifyNewInstall calls showNotify. NOTIFICATION_ID reuses the inherited
 * NOTIFY_LAYOUT_ID_DA_DE value instead of defining a new one.
 */
package com.velviria.compass.ui;

import android.content.Context;

/** The daily fengshui reminder under the old compass app's name: the app's own reminder receiver. */
public class NotifyReceiver extends com.velviria.fengshui.pass.ui.receiver.NotifyReceiver {

    /** The id of the fortune notification that opens the old home screen. */
    public static final int NOTIFICATION_ID = NOTIFY_LAYOUT_ID_DA_DE;

    /** Schedules the next daily reminder. */
    public static void register(Context context) {
        notifyNextAlarm(context);
    }

    /** A new install's first reminder: its time is recorded and push is switched on. */
    public static void notifyNewInstall(Context context) {
        showNotify(context);
    }
}
