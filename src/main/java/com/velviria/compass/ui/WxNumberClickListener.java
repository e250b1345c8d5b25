/*
 * Copies the text of the clicked view to the clipboard under the label "wx", then toasts the
 * copied text as confirmation.
 */
package com.velviria.compass.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** The WeChat number of AboutUsActivity: a click copies it to the clipboard. */
class WxNumberClickListener implements View.OnClickListener {
    private final Context context;

    WxNumberClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set on a TextView, because the view is cast without a check.
        CharSequence number = ((TextView) v).getText();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wx", number));
        Toast.makeText(context, number, Toast.LENGTH_SHORT).show();
    }
}
