package com.velviria.lib.jieyizhuanqu.tabs;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabIndicatorUtils {

    public static void setUpIndicatorWidth(TabLayout tabLayout, int startMargin, int endMargin) {

        // getDeclaredField searches only this exact runtime class, so a TabLayout subclass finds
        // no field and the strip is taken from the first child instead.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;

        //反射获取TabLayout内部存放TabView的mTabStrip
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout mTabStrip = null;

        try {
            if (tabStrip != null) {
                mTabStrip = (LinearLayout) tabStrip.get(tabLayout);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Without a readable field, the strip is the TabLayout's first child.
        if (mTabStrip == null && tabLayout.getChildAt(0) instanceof LinearLayout) {
            mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        }

        // If no strip is found either way, this ends here silently, and the tabs keep their
        // default layout.
        if (mTabStrip == null) {
            return;
        }

        //循环设置TabView的宽度和margin
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // Padding is cleared so that only the margins set the gap around each tab.
            View tabView = mTabStrip.getChildAt(i);
            //清除两边的Padding
            tabView.setPadding(0, 0, 0, 0);
            //设置两端的Margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Width 0 with weight 1 splits the strip equally among the tabs. Margins are only
            // applied from API 17; below that the tabs get no margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(startMargin);
                params.setMarginEnd(endMargin);
            }
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
