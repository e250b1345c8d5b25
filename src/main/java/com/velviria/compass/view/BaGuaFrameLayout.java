/*
 * Caps the dish at the height it is given. onMeasure shrinks the width spec to the height when a
 * height limit is smaller, then lets DishCircleLayout measure with it.
 */
package com.velviria.compass.view;

import android.content.Context;

import com.velviria.fengshui.pass.view.DishCircleLayout;

/**
 * The bagua dish of the house analysis (the app's DishCircleLayout) with a BaGuaAdapter's cards
 * around it. The dish is as wide as it may be, and no taller than the height it is given.
 */
public class BaGuaFrameLayout extends DishCircleLayout {

    public BaGuaFrameLayout(Context context, BaGuaAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 with an AT_MOST height of 900 gives an EXACTLY width of 900; an
        // UNSPECIFIED height, or one of 1080 or more, leaves the width spec unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(heightMeasureSpec) < size) {
            size = MeasureSpec.getSize(heightMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
