/*
 * Supplies one blank View as tall as the screen height left after the tab bar, action bar and
 * status bar.
 */
package com.velviria.huangli.zeri;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velviria.huangli.util.DisplayUtils;
import com.velviria.huangli.util.ResUtils;

import oms.mmc.adapter.SimpleAdapter;

/**
 * 这是一个占位的adapter
 */
public class ZeriPlaceholderAdapter extends SimpleAdapter {

    public ZeriPlaceholderAdapter(Context ctx) {
        super(createPlaceholderView(ctx));
    }

    private static View createPlaceholderView(Context ctx) {
        View view = new View(ctx);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // tab height:80
        int height = (int) (DisplayUtils.getWindowSize(ctx)[1] -
                ResUtils.dp2px(ctx, 80.0F) -
                DisplayUtils.getActionBarSize(ctx)) - DisplayUtils.getStatusBarHeight(ctx);
        // Example: a 1920 px window, 80 dp at density 3 (240 px), a 168 px action bar and a 72 px
        // status bar give 1440 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
