/*
 * Builds its only view in code: a TextView padded 24dp on each side. It starts with the running
 * text and is rewritten once by showResult.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.velviria.compass.R;

import oms.mmc.anim.LockAnimation;

/** FengshuiRecordActivity's recovery dialog: "recovering" while it runs, then its outcome. */
class LockAnimDialog extends Dialog {
    private final LockAnimation animation;
    private final TextView messageView;

    LockAnimDialog(FengshuiRecordActivity activity, LockAnimation animation) {
        super(activity, R.style.OMSMMCDialog);
        this.animation = animation;
        messageView = new TextView(activity);
        // Converts 24dp to pixels. At a density of 3.0 this gives 72px, and the int cast drops any
        // fraction.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setText(R.string.fslp_recover_running);
        setContentView(messageView);
    }

    void showResult(int resultCode) {
        // RecoverResult.getText maps the code to the text shown. The dialog is not dismissed here,
        // so the user closes it.
        messageView.setText(RecoverResult.getText(resultCode));
    }
}
