/*
 * Watches touches on their way to the children without taking them. It records where a press
 * starts and, on release, calls the listener when the finger stayed within the touch slop.
 * Dragging is left to the child.
 */
package calravio.talvavan.com.lib.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the floating ad. A tap that does not move (a drag moves the child itself) reports a click.
 */
public class CanDragLayout extends FrameLayout {
    private OnDragLayoutClickListener onDragLayoutClickListener;
    private float downX;
    private float downY;

    public interface OnDragLayoutClickListener {
        void onClick();
    }

    public CanDragLayout(Context context) {
        super(context);
    }

    public CanDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragLayoutClickListener(OnDragLayoutClickListener listener) {
        this.onDragLayoutClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used, so the view moving under the finger during a drag
            // does not change the measured distance.
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && onDragLayoutClickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Both axes must stay strictly under the slop. With a slop of 8 px, a release 5 px
            // from the press is a click, and one 8 px away is not.
            if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
                onDragLayoutClickListener.onClick();
            }
        }
        // Always passes the event on, so the child still gets every touch, even one that was
        // reported as a click.
        return super.dispatchTouchEvent(event);
    }
}
