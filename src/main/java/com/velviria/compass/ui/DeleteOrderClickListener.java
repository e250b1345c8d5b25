/*
 * Deletes the order whose id was captured along with the dialog, then has FslpMyOrder run
 * hasUnlockedAnyItem to refresh the screen.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;

/** "Delete" in FslpMyOrder's delete dialog: the order goes and the list is read again. */
class DeleteOrderClickListener implements View.OnClickListener {
    private final FslpMyOrder activity;
    private final Dialog dialog;
    private final OrderMap order;

    DeleteOrderClickListener(FslpMyOrder activity, Dialog dialog, OrderMap order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Deleting before the refresh ensures the refreshed screen no longer counts this order.
        OrderManager.deleteOrder(activity, order.getOrderId());
        dialog.dismiss();
        activity.hasUnlockedAnyItem();
    }
}
