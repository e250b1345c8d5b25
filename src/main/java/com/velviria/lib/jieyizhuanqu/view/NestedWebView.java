/*
 * Makes vertical drags on the WebView take part in nested scrolling. On each move the parent may
 * consume part of the distance first, the WebView scrolls with the rest, and whatever remains goes
 * back to the parent. Touch coordinates are corrected by how far the parent's scrolling has
 * shifted this view.
 */
package com.velviria.lib.jieyizhuanqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * The Q&A detail page's WebView; it takes part in nested scrolling, so the page scrolls together
 * with the layout around it.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {
    private final NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);
    /**
     * Output arrays reused by the dispatch calls; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private int lastY;
    /**
     * The total shift of this view in the window during the current gesture, reset on each down.
     */
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy is needed because offsetLocation changes the event and the caller's event must
        // stay as it was; every path recycles the copy.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = event.getActionMasked();
        int eventY = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
            lastY = eventY;
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves up. For example, lastY 500 and eventY 470 give 30. If
            // the parent then takes 20 and moves this view up by 20, scrollOffset[1] is -20, so
            // deltaY becomes 10, lastY 490 and nestedOffsetY -20.
            int deltaY = lastY - eventY;
            lastY = eventY;
            if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                deltaY -= scrollConsumed[1];
                lastY -= scrollOffset[1];
                nestedOffsetY += scrollOffset[1];
            }
            event.offsetLocation(0, nestedOffsetY);
            int oldScrollY = getScrollY();
            boolean result = super.onTouchEvent(event);
            int scrolledY = getScrollY() - oldScrollY;
            // The WebView's own scroll is reported as consumed and the remainder as unconsumed for
            // the parent to use, e.g. 4 scrolled out of 10 leaves 6.
            if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset)) {
                lastY -= scrollOffset[1];
                nestedOffsetY += scrollOffset[1];
            }
            event.recycle();
            return result;
        }
        // Down, up, cancel and any other action land here; on down the offset is 0.
        event.offsetLocation(0, nestedOffsetY);
        boolean result = super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopNestedScroll();
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        helper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
}
