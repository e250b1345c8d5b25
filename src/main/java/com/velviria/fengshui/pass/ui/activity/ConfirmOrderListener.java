/*
 * Confirms the order: it closes the address dialog, then reads name, address and phone from the
 * form at that moment and passes them with a fixed goods id to submitOrder.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.DialogInterface;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
    private final AddressSubmitListener addressListener;

    ConfirmOrderListener(AddressSubmitListener listener) {
        addressListener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        addressListener.dialog.dismiss();
        addressListener.activity.submitOrder(addressListener.nameEdit.getText().toString(),"2793",addressListener.addressEdit.getText().toString(),addressListener.phoneEdit.getText().toString());
    }
}
