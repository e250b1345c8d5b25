/*
 * Shrinks, fades and pulls inward ViewPager pages in proportion to how far each page's center lies
 * from the pager's center, so the current page is full size and its neighbors appear smaller and
 * slightly behind it.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private int offsetPx;
    private ViewPager viewPager;

    public ScalePageTransformer(Context context) {
        // Sets the maximum inward shift at 180dp; at density 2 this is 180 * 2 + 0.5 = 360.5,
        // truncated to 360 px.
        this.offsetPx = dpToPx(context, 180);
    }

    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            // Cached from the first page transformed, so one transformer instance must serve only
            // one ViewPager.
            viewPager = (ViewPager) page.getParent();
        }
        // 获取该 Item 相对于中心位置的偏移量
        float offsetX = (float) (page.getLeft() - viewPager.getScrollX() + page.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2);
        // Example with a pager 1000 px wide and a page one width to the right: offsetX = 1000,
        // offsetRatio = 0.38 and offsetRatioa = 0.88, which gives a scale of 0.62, alpha 0.12 and
        // translationX -136.8 at 360 px offset.
        float offsetRatio = offsetX * 0.38f / viewPager.getMeasuredWidth();
        float offsetRatioa = offsetX * 0.88f / viewPager.getMeasuredWidth();

        float scale = 1 - Math.abs(offsetRatio);
        float scaleAlpha = 1 - Math.abs(offsetRatioa);
        // Scale reaches zero once offsetX is about 2.63 pager widths; pages beyond that keep their
        // last values.
        if (scale > 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(scaleAlpha);
            page.setTranslationX(-offsetPx * offsetRatio);
        }
    }

}
