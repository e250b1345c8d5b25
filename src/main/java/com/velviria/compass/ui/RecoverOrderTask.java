/*
 * Closes the recover dialog and asks OrderSyncManager for an asynchronous order sync. When the
 * result code comes back, it toasts the matching RecoverResult text and calls hasUnlockedAnyItem,
 * both on the UI thread.
 */
package com.velviria.compass.ui;

import android.widget.Toast;

import com.velviria.fengshui.pass.module.order.OrderSyncManager;

import oms.mmc.anim.LockAnimation;

/** FslpMyOrder's order recovery: the app's order sync, then a notice of the outcome and the list read again. */
class RecoverOrderTask implements Runnable {
    private final FslpMyOrder activity;
    private final LockAnimation animation;

    RecoverOrderTask(FslpMyOrder activity, LockAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        // The dialog may not have been created yet, hence the null check before dismissing it.
        if (activity.recoverDialog != null) {
            activity.recoverDialog.dismiss();
        }
        // The application context is passed, so the pending sync holds no reference to the
        // activity.
        OrderSyncManager.async(activity.getApplicationContext(), new OrderSyncManager.SyncCallback() {
            @Override
            public void onPayBack(final int resultCode) {
                // Toasts and the activity's view work must run on the main thread, so the result
                // is posted there instead of being handled on the delivering thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, RecoverResult.getText(resultCode), Toast.LENGTH_LONG).show();
                        activity.hasUnlockedAnyItem();
                    }
                });
            }
        });
    }
}
