/*
 * Implements ScrollChecker by reporting whether a view can still move toward its top, i.e. is not
 * scrolled to the start.
 */
package com.velviria.huangli.customview;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

import com.velviria.huangli.impl.ScrollChecker;

/**
 * scroll up checker
 */
public class ScrollUpChecker implements ScrollChecker {
    /**
     * child view, can scroll up
     *
     * @param child the target view.
     * @return can scroll up
     */
    public static boolean canChildScrollUp(View child) {
        // Below API 14, a list counts as scrolled if its first visible position is past 0 or its
        // first child's top sits above the top padding. Example: position 0, child top -10,
        // paddingTop 0 gives true. An empty list gives false.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (child instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) child;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                // Other views also count a positive scrollY as scrolled up.
                return ViewCompat.canScrollVertically(child, -1) || child.getScrollY() > 0;
            }
        } else {
            // On API 14 and later, direction -1 asks whether the view can scroll upward.
            return ViewCompat.canScrollVertically(child, -1);
        }
    }

    @Override
    public boolean checkCanScrollUp(View view) {
        return canChildScrollUp(view);
    }
}
