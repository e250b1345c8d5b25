/*
 * Closes FslpMyOrder's delete dialog and does nothing else. The order stays stored and the list is
 * not refreshed.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

/** "Keep" in FslpMyOrder's delete dialog. */
class CancelDeleteClickListener implements View.OnClickListener {
    private final FslpMyOrder activity;
    private final Dialog dialog;

    CancelDeleteClickListener(FslpMyOrder activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
