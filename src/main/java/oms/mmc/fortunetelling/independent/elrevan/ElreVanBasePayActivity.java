/*
 * Creates the pay controller and points its callback at this screen before super.onCreate, so it
 * exists before the parent's creation runs and for subclass code after their own super call.
 * onActivityResult then forwards every result to the controller, which reports back through
 * onPaySuccess or onPayFail, both of which subclasses implement.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Intent;
import android.os.Bundle;

import elrevan.pay.ElrevanPayCallback;
import elrevan.pay.ElrevanPayController;

/**
 * Base of the Zi Wei screens that sell readings: holds the pay controller the pay dialogs use and
 * hands it the pay result.
 */
public abstract class ElreVanBasePayActivity extends ElreVanBaseActionBarActivity implements ElrevanPayCallback {

    protected ElrevanPayController payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        payManager = new ElrevanPayController();
        payManager.setPayCallback(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public abstract void onPaySuccess(String orderId);

    @Override
    public abstract void onPayFail();
}
