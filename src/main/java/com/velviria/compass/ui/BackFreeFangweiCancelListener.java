/*
 * Only dismisses the dialog. The activity stays open, and the free direction remains unsaved as
 * before.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

/** "Stay" in the dialog FslpBasePayableActivity shows on back while a free direction is unsaved. */
class BackFreeFangweiCancelListener implements View.OnClickListener {
    private final FslpBasePayableActivity activity;
    private final Dialog dialog;

    BackFreeFangweiCancelListener(FslpBasePayableActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
