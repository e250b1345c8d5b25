/*
 * A plain ViewPager subclass with one constructor for creation in code and one for inflation from
 * a layout, where the two-argument form is required.
 */
package com.velviria.lib.jieyizhuanqu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the Q&A tab screens.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
