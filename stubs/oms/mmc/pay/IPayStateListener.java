package oms.mmc.pay;

/**
 * Stand-in for the pay SDK's pay-state listener: told of a successful payment and of its pay
 * dialog showing and hiding.
 */
public interface IPayStateListener {

    void onPaySuccess(String payVersionId);

    void onPayDialogShown();

    void onPayDialogHidden();
}
