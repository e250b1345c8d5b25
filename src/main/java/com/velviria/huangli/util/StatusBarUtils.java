/*
 * Makes the activity's status bar transparent, with the page content drawn beneath it.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏透明，页面内容延伸到状态栏下
 */
public class StatusBarUtils {

    public static void setStatusTransparent(Activity activity) {
        // setStatusBarColor is ignored while the translucent flag is set, and it only applies with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so these two flags are changed first.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
