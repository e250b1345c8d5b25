/*
 * Each time it draws or takes a tap, the view works out the highlighted view's rectangle in its
 * own coordinates. It dims everything outside that rectangle and draws the tip bitmap as a square
 * next to it. All touches are consumed, and only the finger-up decides between the highlight
 * listener and performClick, which calls the dismiss listener. Until a highlighted view is set,
 * the whole view is dimmed and every tap dismisses.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A first-use guide over the screen: it dims everything but the highlighted view and shows the tip picture above
 * (weiZhi 0) or below it. A tap on the highlighted view goes to the highlight listener, any other tap to the dismiss
 * listener.
 */
public class UserGuideView extends View {

    public interface OnHigeLighClickListener {
        void onHigeLighClick();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * ARGB with alpha 0xCC, which is 204 of 255.
     */
    private static final int DIM = 0xCC000000;
    private final Rect hole = new Rect();
    private View highLightView;
    private Bitmap tip;
    private int weiZhi;
    private OnHigeLighClickListener highLightListener;
    private OnDismissListener dismissListener;

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setWeiZhi(int weiZhi) {
        this.weiZhi = weiZhi;
    }

    public void setTipView(Bitmap tip) {
        this.tip = tip;
    }

    public void setHighLightView(View view) {
        highLightView = view;
        invalidate();
    }

    public void setOnHigeLighClickListener(OnHigeLighClickListener listener) {
        highLightListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    private void findHole() {
        int[] at = new int[2];
        int[] mine = new int[2];
        highLightView.getLocationInWindow(at);
        getLocationInWindow(mine);
        // Subtracts this view's window position from the highlighted view's position. With the
        // target at (300, 800) and this view at (0, 100), the hole starts at (300, 700). Needs
        // highLightView to be non-null.
        hole.set(at[0] - mine[0], at[1] - mine[1], at[0] - mine[0] + highLightView.getWidth(),
                at[1] - mine[1] + highLightView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highLightView == null) {
            canvas.drawColor(DIM);
            return;
        }
        findHole();
        canvas.save();
        // The clip keeps the hole out of the fill, and restore drops the clip so the tip can be
        // drawn anywhere.
        canvas.clipOutRect(hole);
        canvas.drawColor(DIM);
        canvas.restore();
        if (tip != null) {
            // The tip is a square whose side is the hole's longer side, left-aligned with the
            // hole. A 200x80 hole gives a 200x200 tip, above the hole when weiZhi is 0 and below
            // it for any other value.
            int size = Math.max(hole.width(), hole.height());
            Rect at = weiZhi == 0 ? new Rect(hole.left, hole.top - size, hole.left + size, hole.top)
                    : new Rect(hole.left, hole.bottom, hole.left + size, hole.bottom + size);
            // A null source rectangle scales the whole bitmap into the square.
            canvas.drawBitmap(tip, null, at, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events are only consumed; the choice is made on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (highLightView != null) {
                // Recomputed here because the hole is otherwise set only while drawing.
                findHole();
            }
            if (highLightView != null && hole.contains((int) event.getX(), (int) event.getY())) {
                if (highLightListener != null) {
                    highLightListener.onHigeLighClick();
                }
            } else {
                // A tap with no highlighted view, or a tap outside it, counts as a dismiss.
                performClick();
            }
        }
        // Always true, so no touch reaches the views beneath the guide.
        return true;
    }

    /** A tap outside the highlight. */
    @Override
    public boolean performClick() {
        // The base call runs any OnClickListener before the dismiss listener is told.
        super.performClick();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        return true;
    }
}
