/*
 * Reads the ticked items from activity.payDialog.getBuyItem rather than from the confirm argument,
 * turns them into a code with getPayTypeCode, and passes that code with selectedIndex and 0 to
 * startPayment.
 */
package com.velviria.compass.ui;

import com.velviria.fengshui.pass.ui.dialog.MultiPayDialog;

import java.util.List;

/** The pay button of FslpBasePayableActivity's pay dialog: pays for the directions ticked, by their combination code. */
class PayButtonListener implements MultiPayDialog.ConfirmListener {
    private final FslpBasePayableActivity activity;

    PayButtonListener(FslpBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(List<MultiPayDialog.PayItem> datas) {
        int code = activity.getPayTypeCode(activity.payDialog.getBuyItem());
        // startPayment receives the application context, not the activity.
        activity.startPayment(code, activity.getApplicationContext(), activity.selectedIndex, 0);
    }
}
