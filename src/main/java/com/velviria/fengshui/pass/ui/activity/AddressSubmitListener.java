/*
 * Checks the goods-claim address form when its send button is tapped. Name, phone, street address
 * and a picked area are tested in that order, and the first one missing shows a toast and stops
 * the click. When all four are present it shows a confirmation alert, and that alert's positive
 * button is a ConfirmOrderListener that reads the same fields back through this listener.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velviria.cangbaoge.widget.FullScreenDialog;
import com.velviria.fengshui.R;

class AddressSubmitListener implements View.OnClickListener {
    /**
     * These fields are package-private so ConfirmOrderListener can read the form and close the
     * dialog after the user confirms.
     */
    final EditText nameEdit;
    final EditText phoneEdit;
    final EditText addressEdit;
    final FullScreenDialog dialog;
    final MemberDiscountActivity activity;

    AddressSubmitListener(MemberDiscountActivity activity, EditText name, EditText phone, EditText address, FullScreenDialog dialog){
        this.activity = activity;
        this.nameEdit = name;
        this.phoneEdit = phone;
        this.addressEdit = address;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String address = addressEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, R.string.lingji_vip_fill_name_input,Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, R.string.lingji_vip_fill_phone_input,Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(activity, R.string.lingji_vip_fill_address_input,Toast.LENGTH_SHORT).show();
            return;
        }
        // areaSelected only becomes 1 in the activity's onActivityResult with result code 2, so
        // the area label alone does not count as a pick.
        if (activity.areaSelected == 0) {
            Toast.makeText(activity,R.string.lingji_vip_fill_area_input,Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage(R.string.lingji_vip_shop_tip)
                .setPositiveButton("确定", new ConfirmOrderListener(this))
                .show();
    }
}
