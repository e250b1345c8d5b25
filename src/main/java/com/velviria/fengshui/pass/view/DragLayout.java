/*
 * A RelativeLayout that lets the user drag any child by touch through a ViewDragHelper. Touch
 * events go to the helper, and the callback keeps each child inside the layout bounds.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

public class DragLayout extends RelativeLayout {

    private ViewDragHelper dragHelper;

    public DragLayout(Context context) {
        super(context);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A new or cancelled gesture clears any drag state left over from the previous one before
        // the helper decides whether to intercept.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            dragHelper.cancel();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // The event is fed to the helper, and true is returned, so this layout consumes a DOWN
        // that reaches it and keeps getting the rest of the gesture.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child under the pointer can be captured.
            return true;
        }


        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between the left padding and width minus child width. Example: padding
            // 16, width 500, child 100, proposed 450 gives 400. A proposed -5 gives 16. Right
            // padding is not taken into account.
            if (getPaddingLeft() > left) {
                return getPaddingLeft();
            }
            if (getWidth() - child.getWidth() < left) {
                return getWidth() - child.getWidth();
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamps top the same way, between the top padding and height minus child height.
            if (getPaddingTop() > top) {
                return getPaddingTop();
            }
            if (getHeight() - child.getHeight() < top) {
                return getHeight() - child.getHeight();
            }
            return top;
        }


        @Override
        public int getViewHorizontalDragRange(View child) {
            // ViewDragHelper uses these ranges when it checks touch slop. A child as large as the
            // layout gives 0 on that axis.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }
    }
}
