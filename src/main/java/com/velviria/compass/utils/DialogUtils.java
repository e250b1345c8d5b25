/*
 * Each method shows one short Toast with a fixed string resource; only prepareShare has logic,
 * copying a link to the clipboard. The activity given supplies the context for the toast, so calls
 * belong on a thread that can show a Toast, normally the main thread.
 */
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
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // clipboard is not touched and its earlier content stays.
        if (!TextUtils.isEmpty(shareUrl)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled "share"; setting it replaces whatever the user had copied
            // before.
            clipboard.setPrimaryClip(ClipData.newPlainText("share", shareUrl));
        }
    }

    /**
     * Shows the same text whatever origin is passed; showShareFailure works the same way.
     */
    public static void showShareSuccess(Activity activity, ShareTask.ShareParams.From from) {
        Toast.makeText(activity, R.string.fslp_share_success, Toast.LENGTH_SHORT).show();
    }

    public static void showShareFailure(Activity activity, ShareTask.ShareParams.From from) {
        Toast.makeText(activity, R.string.fslp_share_failure, Toast.LENGTH_SHORT).show();
    }

    /** Before the pay screen opens: the record is being made into an order. */
    public static void showPayTip(Activity activity) {
        Toast.makeText(activity, R.string.fslp_pay_tip, Toast.LENGTH_SHORT).show();
    }

    /** A purchase was paid. */
    public static void showPayEventTip(Activity activity) {
        Toast.makeText(activity, R.string.fslp_pay_success_tip, Toast.LENGTH_SHORT).show();
    }

    /** A purchase was not paid. */
    public static void showPayExtraTip(Activity activity) {
        Toast.makeText(activity, R.string.fslp_pay_fail_tip, Toast.LENGTH_SHORT).show();
    }

    /** Before the pay dialog of a locked room: what unlocking gives. */
    public static void preparePay(Activity activity) {
        // Only shows a tip; no payment is started here.
        Toast.makeText(activity, R.string.fslp_pay_prepare_tip, Toast.LENGTH_SHORT).show();
    }

    /** A new house record was made: it is saved with the button at the top right. */
    public static void showJianzhuTip(Activity activity) {
        Toast.makeText(activity, R.string.fslp_jianzhu_tip, Toast.LENGTH_SHORT).show();
    }

    /** The yearly chart: the arrows step between the years. */
    public static void showLiunianTip(Activity activity) {
        Toast.makeText(activity, R.string.fslp_liunian_tip, Toast.LENGTH_SHORT).show();
    }
}
