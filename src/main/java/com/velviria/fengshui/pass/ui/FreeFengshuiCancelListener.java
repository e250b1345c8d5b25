/*
 * A click only dismisses the dialog the listener was built with. No other action follows, and the
 * activity is left unchanged.
 */
package com.velviria.fengshui.pass.ui;

import android.view.View;

import oms.mmc.widget.CommonDialog;

/** The close button of the free fengshui dialog. */
class FreeFengshuiCancelListener implements View.OnClickListener {
    private final MainActivity activity;
    private final CommonDialog dialog;

    FreeFengshuiCancelListener(MainActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
