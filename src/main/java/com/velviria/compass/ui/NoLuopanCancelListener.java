/*
 * Dismisses only the dialog. The activity stays on screen, and no preference or field is changed
 * by this click.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The close button of the no-compass dialog of AbsOrientationActivity. */
class NoLuopanCancelListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    NoLuopanCancelListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
