package com.velviria.compass.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask;

/** The old compass app's share notices. */
public class DialogUtils {

    /** Puts the page's link on the clipboard before the share, so it can be pasted with the picture. */
    public static void prepareShare(Context context, String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", shareUrl));
        }
    }

    public static void showShareSuccess(Activity activity, ShareTask.ShareParams.From from) {
        Toast.makeText(activity, R.string.fslp_share_success, Toast.LENGTH_SHORT).show();
    }

    public static void showShareFailure(Activity activity, ShareTask.ShareParams.From from) {
        Toast.makeText(activity, R.string.fslp_share_failure, Toast.LENGTH_SHORT).show();
    }
}
