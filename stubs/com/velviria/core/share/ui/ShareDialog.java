/* Stand-in for the share SDK class com.velviria.core.share.ui.ShareDialog: the share picker. No share
 * platform is reachable, so it offers only the system share ("更多") and closing it reports a
 * cancelled share. */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.velviria.core.share.listener.ShareListener;
import com.velviria.core.share.model.ShareParams;

public class ShareDialog extends Dialog {
    private final Button more;

    public ShareDialog(Activity activity) {
        super(activity);
        more = new Button(activity);
        more.setText("更多");
        setContentView(more);
    }

    public void setShareParams(String imagePath, ShareParams shareParams, ShareListener listener,
                               View.OnClickListener moreShareListener) {
        more.setOnClickListener(v -> {
            moreShareListener.onClick(v);
            dismiss();
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel(null);
            }
        });
    }
}
