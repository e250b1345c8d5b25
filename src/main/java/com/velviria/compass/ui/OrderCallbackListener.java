/*
 * Adapts OrderManager's callback to the activity. onPaid goes to onPayEvent with the order id, and
 * onFailed goes to onPayEventWithExtra with the id and the failure message.
 */
package com.velviria.compass.ui;

import com.velviria.compass.module.order.OrderManager;

/** What FslpBasePayableActivity hears of a purchase: paid or not paid. */
class OrderCallbackListener implements OrderManager.Callback {
    private final FslpBasePayableActivity activity;

    OrderCallbackListener(FslpBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaid(String orderId) {
        activity.onPayEvent(orderId);
    }

    @Override
    public void onFailed(String orderId, String message) {
        activity.onPayEventWithExtra(orderId, message);
    }
}
