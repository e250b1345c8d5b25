/*
 * Shrinks, dims and shifts each ViewPager page by how far its center sits from the pager's visible
 * center, so pages away from the middle look like stacked cards.
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardPageTransformer implements ViewPager.PageTransformer {
    private int offset = 0;
    private ViewPager pager;


    public CardPageTransformer(Context context) {
        offset = dpToPx(context, 180);
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void transformPage(View page, float position) {

        if (pager == null) {
            pager = (ViewPager) page.getParent();
        }
        // Signed pixel distance between the page center and the viewport center. For example, a
        // pager 1000 wide with a page 500 px right of center gives scaleFactor 0.19, scale 0.81
        // and alpha 0.56.
        float current = page.getLeft() - pager.getScrollX() + page.getMeasuredWidth() / 2 - pager.getMeasuredWidth() / 2;
        float scaleFactor = 0.38f * current / pager.getMeasuredWidth();
        float alphaFactor = 0.88f * current / pager.getMeasuredWidth();
        float scale = 1.0f - Math.abs(scaleFactor);
        float alpha = 1.0f - Math.abs(alphaFactor);

        if (scale > 0) {

            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(alpha);

            // Pulls the page toward the center by offset (180 dp in pixels) times scaleFactor.
            page.setTranslationX(-offset * scaleFactor);

        }
    }

}
