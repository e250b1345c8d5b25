package elrevan.pay;

/**
 * Notified by ElrevanPayController once a payment result is handled.
 */
public interface ElrevanPayCallback {

    void onPaySuccess(String orderId);

    void onPayFail();
}
