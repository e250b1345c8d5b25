/*
 * Every hook has an empty body, so a subclass that overrides only onPayBtnClick, for example,
 * ignores view creation and destruction.
 */
package com.talvavan.pay.callback;

import com.talvavan.pay.model.PayCallbackModel;

/**
 * PayInfoCallback that does nothing; callers override the hooks they need.
 */
public class PayInfoSimpleAdapter implements PayInfoCallback {
    @Override
    public void onPayViewCreated(PayCallbackModel payCallbackModel) {
    }

    @Override
    public void onPayBtnClick(PayCallbackModel payCallbackModel) {
    }

    @Override
    public void onPayViewDestroy(PayCallbackModel payCallbackModel) {
    }
}
