/*
 * Click handler for the image dialog built by ClipboardImageCallback. A tap dispatches that
 * callback's stored action through a new MessageDispatcher backed by a MessageActionHandler, then
 * closes the dialog.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Dialog;
import android.view.View;

import com.velviria.core.action.messagehandle.MessageDispatcher;

class ActionDialogClickListener implements View.OnClickListener {
    final ClipboardImageCallback clipboardImageCallback;
    final Dialog dialog;

    ActionDialogClickListener(ClipboardImageCallback clipboardImageCallback, Dialog dialog) {
        this.clipboardImageCallback = clipboardImageCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MessageDispatcher messageHandle = new MessageDispatcher();
        messageHandle.setiMessageHandlerBiz(new MessageActionHandler());
        // Reads activity, action and actionContent straight from the callback's fields; the dialog
        // is dismissed only after the dispatch call returns.
        messageHandle.dealAction(clipboardImageCallback.activity, clipboardImageCallback.action, clipboardImageCallback.actionContent);
        dialog.dismiss();
    }
}
