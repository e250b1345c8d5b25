/*
 * Deletes by the order id that was captured when the dialog was built, then reloads the activity's
 * list so the deleted row disappears.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;

/** "Delete" in FengshuiRecordActivity's delete dialog: the record goes and the list is read again. */
class DeleteConfirmListener implements View.OnClickListener {
    private final FengshuiRecordActivity activity;
    private final Dialog dialog;
    private final OrderMap order;

    DeleteConfirmListener(FengshuiRecordActivity activity, Dialog dialog, OrderMap order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The delete runs before loadOrders, so the reload reads a store that no longer holds this
        // record.
        OrderManager.deleteOrder(activity, order.getOrderId());
        dialog.dismiss();
        activity.loadOrders();
    }
}
