/*
 * Builds, fills and shows the dialog in one call, then returns it. The caller owns the dialog and
 * must dismiss it when the wait ends.
 */
package com.velviria.compass.ui;

import android.app.Activity;

import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;

/** A waiting dialog with a text (the app's LoadingDialog). */
class DialogWaitUtils {

    static LoadingDialog show(Activity activity, String text) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setContentText(text);
        dialog.show();
        return dialog;
    }
}
