/*
 * Reports a payment result: onSuccess with a signature string, onFail otherwise.
 */
package oms.mmc.app.baziyunshi.purchase;

public interface PayCallback {
    void onSuccess(String skuSignature);
    void onFail();
}
