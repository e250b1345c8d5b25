/*
 * Starts the home screen or the order-record screen from the given activity with an explicit
 * intent that carries no extras; the activity must not be null.
 */
package com.velviria.lib.jieyizhuanqu.tabs;

import android.app.Activity;
import android.content.Intent;

import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiHomeActivity;
import com.velviria.lib.jieyizhuanqu.ui.activity.OrderRecordActivity;

public class LaunchUtils {
    public static void launchHomeActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, JieYiHomeActivity.class));
    }

    public static void launchOrderListActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, OrderRecordActivity.class));
    }
}
