/*
 * Holds the activity and dialog from construction. On click it dismisses the dialog, then starts
 * the take-direction screen through IntentLauncher with the activity as the starting context.
 */
package com.velviria.fengshui.pass.ui;

import android.view.View;

import com.velviria.fengshui.pass.utils.IntentLauncher;

import oms.mmc.widget.CommonDialog;

/** "Take it" in the free fengshui dialog: closes it and opens the compass to take the free direction. */
class FreeFengshuiConfirmListener implements View.OnClickListener {
    private final MainActivity activity;
    private final CommonDialog dialog;

    FreeFengshuiConfirmListener(MainActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the launch, so the dialog is not left showing over the activity on
        // return.
        dialog.dismiss();
        IntentLauncher.launchTakeFangWei(activity);
    }
}
