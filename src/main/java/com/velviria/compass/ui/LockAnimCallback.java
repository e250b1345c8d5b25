/*
 * Runs once the lock animation ends: it swaps the recover dialog for the LockAnimDialog, starts
 * the order sync, and shows the result code when the sync reports back.
 */
package com.velviria.compass.ui;

import com.velviria.fengshui.pass.module.order.OrderSyncManager;

import oms.mmc.anim.LockAnimation;

/**
 * The recover button's animation of FengshuiRecordActivity ending: the recovery runs (the app's
 * order sync) while its dialog shows, then the dialog tells the outcome and the list is read again.
 */
class LockAnimCallback implements LockAnimation.Callback {
    private final FengshuiRecordActivity activity;
    private final LockAnimDialog dialog;

    LockAnimCallback(FengshuiRecordActivity activity, LockAnimDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd() {
        // Checks recoverDialog for null before dismissing it, so the callback also works when that
        // dialog was never created.
        if (activity.recoverDialog != null) {
            activity.recoverDialog.dismiss();
        }
        // Shown before the sync starts, so its running text stays up for the whole wait.
        dialog.show();
        OrderSyncManager.async(activity.getApplicationContext(), new OrderSyncManager.SyncCallback() {
            @Override
            public void onPayBack(final int resultCode) {
                // The sync may report back off the UI thread, so the text update and the reload
                // are both posted to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showResult(resultCode);
                        // The list is reloaded after every result code, whether or not the
                        // recovery succeeded.
                        activity.loadOrders();
                    }
                });
            }
        });
    }
}
