/*
 * Keeps one of three slide states and turns it into child positions on each layout. close,
 * openLeft and openRight change the state, request a layout and then tell the listener. Rows use
 * the ItemSortListener and ItemMoveListener interfaces to start drags and move rows in their list.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A record row that slides sideways. Its children, left to right: the pre-delete button shown in
 * edit mode, the content (as wide as the row) and the delete button. Closed shows the content,
 * left-open also the pre-delete button, right-open the delete button.
 */
public class EditLayout extends FrameLayout {

    public interface OnDragStateChangeListener {
        void onClose(EditLayout view);

        void onLeftOpen(EditLayout view);

        void onRightOpen(EditLayout view);
    }

    /** Starts the drag of a row. */
    public interface ItemSortListener {
        void onStartDrags(RecyclerView.ViewHolder viewHolder);
    }

    /** Moves a dragged row in the list. */
    public interface ItemMoveListener extends ItemSortListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    private static final int CLOSED = 0;
    private static final int LEFT_OPEN = 1;
    private static final int RIGHT_OPEN = 2;

    private OnDragStateChangeListener listener;
    /**
     * Starts closed and changes only through moveTo.
     */
    private int state = CLOSED;

    public EditLayout(Context context) {
        super(context);
    }

    public EditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        this.listener = listener;
    }

    /** Edit mode keeps the row open to the left. */
    public void setEdit(boolean edit) {
        if (edit) {
            openLeft();
        } else {
            close();
        }
    }

    public void close() {
        moveTo(CLOSED);
        // The listener is told even when the row was already closed.
        if (listener != null) {
            listener.onClose(this);
        }
    }

    public void openLeft() {
        moveTo(LEFT_OPEN);
        if (listener != null) {
            listener.onLeftOpen(this);
        }
    }

    public void openRight() {
        moveTo(RIGHT_OPEN);
        if (listener != null) {
            listener.onRightOpen(this);
        }
    }

    /**
     * The change is not animated: the children jump to their new places at the next layout.
     */
    private void moveTo(int newState) {
        state = newState;
        requestLayout();
    }

    private int leftWidth() {
        // 0 unless all three children exist.
        return getChildCount() > 2 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        // With fewer than three children it lays out as a plain FrameLayout.
        if (count < 3) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View pre = getChildAt(0);
        View content = getChildAt(1);
        View delete = getChildAt(2);
        int height = bottom - top;
        int width = right - left;
        int contentLeft;
        // Take width 1080, a pre-delete button 200 wide and a delete button 240 wide. Left-open
        // puts the content at 200–1280. Right-open puts it at −240–840, with the delete button at
        // 840–1080. Closed puts it at 0–1080, with both buttons outside the row.
        if (state == LEFT_OPEN) {
            contentLeft = leftWidth();
        } else if (state == RIGHT_OPEN) {
            contentLeft = -delete.getMeasuredWidth();
        } else {
            contentLeft = 0;
        }
        // Each button stays against a content edge and is stretched to the row height.
        pre.layout(contentLeft - pre.getMeasuredWidth(), 0, contentLeft, height);
        content.layout(contentLeft, 0, contentLeft + width, height);
        delete.layout(contentLeft + width, 0, contentLeft + width + delete.getMeasuredWidth(), height);
    }
}
