/*
 * Image-load callback that, once a bitmap arrives, shows it in a plain dialog whose tap runs the
 * stored action through ActionDialogClickListener, then empties the clipboard; on failure nothing
 * is shown and the clipboard keeps its contents.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import mmc.image.ImageLoadCallback;

import oms.mmc.util.AppPropertyUtils;

class ClipboardImageCallback implements ImageLoadCallback {
    final Activity activity;
    final String action;
    final String actionContent;

    ClipboardImageCallback(Activity activity, String action, String actionContent) {
        this.activity = activity;
        this.action = action;
        this.actionContent = actionContent;
    }

    @Override
    public void onFail() {
        // nothing
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A finishing activity gets no dialog and keeps its clipboard contents.
        if (AppPropertyUtils.isFinishing(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new ActionDialogClickListener(this, dialog));
        dialog.setContentView(imageView);
        dialog.show();
        // 清空剪切板
        ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replacing the clip with empty text means a later PasswordClipboardChecker.check finds no
        // code and will not show the same dialog again.
        ClipData clipData = ClipData.newPlainText("", "");
        systemService.setPrimaryClip(clipData);
    }
}
