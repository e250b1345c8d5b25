/*
 * Wraps FengShuiPayManager for one screen. init must run before pay, which builds the pay flow's
 * parameters from the given params and remembers the order. The pay manager then calls back into
 * this object: getPayment supplies those parameters, and onSuccess or onFail reports the result.
 * The screen's activity results must go through handleResult so the pay manager sees them. release
 * drops the callback and the order, so later results reach no screen.
 */
package com.velviria.compass.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velviria.fengshui.pass.listener.PaymentCallback;
import com.velviria.fengshui.pass.module.order.FengShuiPayManager;

import oms.mmc.order.OrderMap;

/**
 * The old compass screens' pay manager: a purchase of the four directions of a house record goes
 * through the app's pay flow (FengShuiPayManager). A paid purchase marks the record paid and tells
 * the screen; an unpaid one tells it so.
 */
public class OrderManager implements PaymentCallback {

    /** Product type of the four directions in FengShuiPayManager's table. */
    private static final int PRODUCT_FANGWEI = 2;

    /** What the screen hears of a purchase. */
    public interface Callback {
        void onPaid(String orderId);

        void onFailed(String orderId, String message);
    }

    private final Activity activity;
    private FengShuiPayManager payManager;
    private Callback callback;
    private OrderMap payingOrder;
    private com.velviria.fengshui.pass.module.order.PaymentParams payment;

    public OrderManager(Activity activity) {
        this.activity = activity;
    }

    public void init(Bundle savedInstanceState) {
        // Registering this object lets the pay manager reach getPayment and the result methods.
        payManager = new FengShuiPayManager();
        payManager.setPayCallBack(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Pays for the order: price is the whole sum shown, orderType the code of the directions chosen
     * and index the direction the screen is on.
     */
    public void pay(PaymentParams params, float price, int orderType, Context context, OrderMap order, int index, int isHiddenDialog) {
        // Remembered so the success result can mark and record this order.
        payingOrder = order;
        payment = new com.velviria.fengshui.pass.module.order.PaymentParams();
        payment.shopName = params.shopName;
        payment.shopContent = params.shopContent;
        payment.fangwei = params.fangwei;
        // degree receives the direction index, while preciseDegrees gets params.degree rounded
        // down; for example, 123.7 becomes 123 and -0.5 becomes -1.
        payment.degree = index;
        payment.preciseDegrees = (int) Math.floor(params.degree);
        payManager.pay(activity, payment, 0, PRODUCT_FANGWEI);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        callback = null;
        payingOrder = null;
    }

    @Override
    public com.velviria.fengshui.pass.module.order.PaymentParams getPayment(int type) {
        // Returns the payment built by the last pay call whatever the type, or null before any
        // pay.
        return payment;
    }

    @Override
    public void onSuccess(String data, String obj) {
        // Treats data as the order id and obj as the temple, with no product id or price.
        onSuccess(data, obj, null, 0);
    }

    @Override
    public void onSuccess(String orderId, String temple, String pdtId, int price) {
        // Marks the remembered order payable and records it before telling the screen, so the
        // screen sees the stored state.
        if (payingOrder != null) {
            payingOrder.putBoolean("OrderMap_key_order_payable", true);
            OrderRecorder.record(activity, payingOrder);
        }
        if (callback != null) {
            // The remembered order's id takes precedence over the id from the pay flow.
            callback.onPaid(payingOrder != null ? payingOrder.getOrderId() : orderId);
        }
    }

    @Override
    public void onFail() {
        if (callback != null) {
            // Reports a null id when no order is remembered, with a fixed message.
            callback.onFailed(payingOrder != null ? payingOrder.getOrderId() : null, "unpaid");
        }
    }

    @Override
    public void getClassName() {
    }
}
