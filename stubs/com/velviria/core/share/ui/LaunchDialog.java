/* Stand-in for the share/launch SDK class com.velviria.core.share.ui.LaunchDialog: the guide image
 * in a dialog; a click runs the guide's action through LaunchManager's message handler. */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.velviria.core.share.LaunchManager;
import com.velviria.core.share.data.LaunchDialogManager;
import com.velviria.core.share.data.ShareGuideData;
import com.velviria.core.share.data.ShareImageCache;

public class LaunchDialog extends Dialog {

    public LaunchDialog(Activity activity, ShareGuideData data) {
        super(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(BitmapFactory.decodeFile(new ShareImageCache(activity).getImageFile(data.imgUrl).getPath()));
        image.setOnClickListener(v -> {
            LaunchManager.getInstance().getMessageHandler().handleMessage(activity, data.action, data.actionContent);
            dismiss();
        });
        setContentView(image);
        LaunchDialogManager.setShowing(this);
    }
}
