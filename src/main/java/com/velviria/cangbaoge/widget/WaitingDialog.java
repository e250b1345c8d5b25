/*
 * Full-screen dialog showing a message that the user cannot dismiss with back or an outside touch;
 * setTextView replaces the message later.
 */
package com.velviria.cangbaoge.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velviria.cangbaoge.R;

/**
 * 不可取消的等待Dialog
 */

public class WaitingDialog extends FullScreenDialog {

    private TextView textView;

    public WaitingDialog(@NonNull Context context, String text) {
        super(context);
        setContentView(R.layout.cbg_layout_waiting);
        init();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // textView is looked up before setTextView runs, so the constructor's text reaches the
        // layout.
        textView = (TextView) findViewById(R.id.shengpin_waiting_dialog_text);
        setTextView(text);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }
}
