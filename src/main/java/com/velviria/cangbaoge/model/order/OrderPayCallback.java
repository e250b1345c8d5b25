/*
 * Reports the result of a payment to the caller, as success with an id or as failure.
 */
package com.velviria.cangbaoge.model.order;

public interface OrderPayCallback {
    public void onSuccess(String id);

    public void onFail();
}
