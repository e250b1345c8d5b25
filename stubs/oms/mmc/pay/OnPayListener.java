package oms.mmc.pay;

/**
 * Stand-in for the pay SDK's pay listener: told of a payment's outcome for a pay code.
 */
public interface OnPayListener {

    void onPayStateChanged(String payCode);

    void onPayCancelled();

    void onPayFailed();
}
