/* Stand-in for the maker's UI SDK class oms.mmc.lib_highlight.HighLightView: a first-use guide laid
 * over the activity. It dims the screen except a hole (rectangle, rounded rectangle or circle)
 * around the target view and shows the guide view beside the target, moved by the dp offsets; a
 * touch dismisses it when allowed. */
package oms.mmc.lib_highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HighLightView extends FrameLayout {

    public enum LOCATIONTYPE {
        LEFT, TOP, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public enum MASK_TYPE {
        RECT, ROUNDRECT, CIRCLE
    }

    private final Activity activity;
    private View targetView;
    private View guideView;
    private LOCATIONTYPE locationType = LOCATIONTYPE.BOTTOM;
    private MASK_TYPE maskType = MASK_TYPE.ROUNDRECT;
    private boolean canTouchToDismiss = true;
    private int offsetXDp;
    private int offsetYDp;
    private int roundDp = 6;
    private int maskAlpha = 0xB0;
    private HighLightListener listener;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    public HighLightView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public HighLightView setTargetView(View view) {
        targetView = view;
        return this;
    }

    public HighLightView setGuideView(View view) {
        guideView = view;
        return this;
    }

    public HighLightView setCanTouchToDimiss(boolean can) {
        canTouchToDismiss = can;
        return this;
    }

    public HighLightView setLocationType(LOCATIONTYPE type) {
        locationType = type;
        return this;
    }

    public HighLightView setMaskType(MASK_TYPE type) {
        maskType = type;
        return this;
    }

    public HighLightView setOffsetX(int dpOffset) {
        offsetXDp = dpOffset;
        return this;
    }

    public HighLightView setOffsetY(int dpOffset) {
        offsetYDp = dpOffset;
        return this;
    }

    public HighLightView setRound(int dpRound) {
        roundDp = dpRound;
        return this;
    }

    /** Mask alpha, 0 (no dimming) to 255. */
    public HighLightView setMaskAlpha(int alpha) {
        maskAlpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public HighLightView setListener(HighLightListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void show() {
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        if (guideView != null && guideView.getParent() == null) {
            addView(guideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    private void computeHole() {
        hole.setEmpty();
        if (targetView == null) {
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeHole();
        if (guideView == null || guideView.getParent() != this) {
            return;
        }
        float x;
        float y;
        int w = guideView.getMeasuredWidth();
        int h = guideView.getMeasuredHeight();
        switch (locationType) {
            case LEFT:
                x = hole.left - w;
                y = hole.top;
                break;
            case RIGHT:
                x = hole.right;
                y = hole.top;
                break;
            case TOP:
                x = hole.left;
                y = hole.top - h;
                break;
            case TOP_LEFT:
                x = hole.left - w;
                y = hole.top - h;
                break;
            case TOP_RIGHT:
                x = hole.right - w;
                y = hole.top - h;
                break;
            case BOTTOM_LEFT:
                x = hole.left - w;
                y = hole.bottom;
                break;
            case BOTTOM_RIGHT:
                x = hole.right - w;
                y = hole.bottom;
                break;
            case BOTTOM:
            default:
                x = hole.left;
                y = hole.bottom;
                break;
        }
        guideView.setX(x + dp(offsetXDp));
        guideView.setY(y + dp(offsetYDp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPaint.setColor(Color.argb(maskAlpha, 0, 0, 0));
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (hole.isEmpty()) {
            return;
        }
        switch (maskType) {
            case CIRCLE:
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius, holePaint);
                break;
            case RECT:
                canvas.drawRect(hole, holePaint);
                break;
            case ROUNDRECT:
            default:
                canvas.drawRoundRect(hole, dp(roundDp), dp(roundDp), holePaint);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && canTouchToDismiss) {
            dismiss();
        }
        return true;
    }
}
