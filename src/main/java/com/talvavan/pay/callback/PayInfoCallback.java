/*
 * Callers implement all three hooks, each given a PayCallbackModel; PayInfoSimpleAdapter lets them
 * override only some.
 */
package com.talvavan.pay.callback;

import com.talvavan.pay.model.PayCallbackModel;

/**
 * Hooks of a pay flow: the pay view shown and closed, and the pay button pressed once an order exists.
 */
public interface PayInfoCallback {
    void onPayViewCreated(PayCallbackModel payCallbackModel);

    void onPayBtnClick(PayCallbackModel payCallbackModel);

    void onPayViewDestroy(PayCallbackModel payCallbackModel);
}
