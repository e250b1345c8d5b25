/* Stand-in for the pay SDK's callback oms.mmc.pay.callback.PayCallback: one answer of a pay-side call. */
package oms.mmc.pay.callback;

public interface PayCallback<T> {
    void onCallBack(T result);
}
