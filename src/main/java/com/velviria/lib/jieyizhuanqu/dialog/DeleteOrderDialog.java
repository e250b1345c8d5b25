/*
 * Shows a fixed-size, centred confirmation dialog with a cancel button and a delete button, built
 * from an inflated layout in the constructor. Both buttons send their clicks to one listener
 * supplied by the caller, and the back key still closes the dialog even though it is not
 * cancelable.
 */
package com.velviria.lib.jieyizhuanqu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.listener.DeleteClickListener;

import oms.mmc.util.AppPropertyUtils;

/**
 * 删除弹框
 */
public class DeleteOrderDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private Button cancelButton;
    private Button deleteButton;
    private DeleteClickListener listener;

    public DeleteOrderDialog(Context context, DeleteClickListener listener) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.jieyi_deleteorder_dialog_layout, null);
        // Must run before setContentView on the next line, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflate);
        contentView = inflate;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 300 by 200 dp, converted to pixels for the device's screen density.
        params.width = AppPropertyUtils.dipTopx(context, 300);
        params.height = AppPropertyUtils.dipTopx(context, 200);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setCancelable(false);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        bindViews();
        this.listener = listener;
    }

    private void bindViews() {
        cancelButton = contentView.findViewById(R.id.btn_Cancel);
        deleteButton = contentView.findViewById(R.id.btn_Delete);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 返回键关闭弹框
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With setCancelable(false) the super call does not close the dialog, so this dismiss is
        // what closes it on back.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons land here, so the listener must tell cancel from delete by the view it
        // receives; nothing in this class dismisses the dialog after a click.
        listener.onClick(v);
    }
}
