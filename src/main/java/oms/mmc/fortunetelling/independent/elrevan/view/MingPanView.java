/*
 * Hosts a BaseChartView painter: it measures to the size the painter wants, hands it the canvas,
 * and forwards down and up touches to it. With auto scale on, onDraw shrinks the canvas (never
 * enlarges it) until the painter's wanted size fits, and stores the factors on the painter.
 * onTouchEvent divides touch coordinates by those same factors, so the painter gets points in its
 * own units. setMingAdapter and setEnableAutoScale may come in either order, and each one redraws.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view a chart painter (BaseChartView) draws into: sizes itself from the painter, hands it
 * the canvas and the touches. With auto scale, a painter wider or taller than the view is shrunk
 * to fit, and paints the whole view in its own units, as an unscaled painter does.
 */
public class MingPanView extends View {

    /**
     * Null until setMingAdapter is called; while it is null the view draws nothing and passes
     * touches to View.
     */
    private BaseChartView mingAdapter;
    private boolean autoScale;
    private boolean keepRatio;

    public MingPanView(Context context) {
        super(context);
    }

    public MingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMingAdapter(BaseChartView adapter) {
        mingAdapter = adapter;
        requestLayout();
        invalidate();
    }

    public BaseChartView getMingAdapter() {
        return mingAdapter;
    }

    /**
     * keepRatio matters only when autoScale is on: it makes both axes use the smaller factor.
     */
    public void setEnableAutoScale(boolean autoScale, boolean keepRatio) {
        this.autoScale = autoScale;
        this.keepRatio = keepRatio;
        invalidate();
    }

    /** True when the screen may close: the chart holds no state of its own to undo. */
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without auto scale the view asks for the painter's size, and a wish that is not positive
        // keeps the spec's size; with auto scale it takes the spec size as it is.
        if (mingAdapter != null && !autoScale) {
            int wanted = mingAdapter.getWidth(width);
            int wantedHeight = mingAdapter.getHeight(height);
            width = wanted > 0 ? resolveSize(wanted, widthMeasureSpec) : width;
            height = wantedHeight > 0 ? resolveSize(wantedHeight, heightMeasureSpec) : height;
        }
        // An unspecified or zero height falls back to the width, which gives a square, as happens
        // inside a ScrollView.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mingAdapter == null) {
            return;
        }
        int wanted = mingAdapter.getWidth(getWidth());
        int wantedHeight = mingAdapter.getHeight(getHeight());
        canvas.save();
        float sx = 1f;
        float sy = 1f;
        // Factors are capped at 1: a painter wanting 1000x800 in a 500x800 view gets sx 0.5 and sy
        // 1, or 0.5 for both with keepRatio.
        if (autoScale && wanted > 0 && wantedHeight > 0) {
            sx = Math.min(getWidth() / (float) wanted, 1f);
            sy = Math.min(getHeight() / (float) wantedHeight, 1f);
            if (keepRatio) {
                sx = sy = Math.min(sx, sy);
            }
            canvas.scale(sx, sy);
        }
        // the painter fills the whole view, in its own (unscaled) units
        mingAdapter.scaleX = sx;
        mingAdapter.scaleY = sy;
        mingAdapter.draw(canvas);
        canvas.restore();
        mingAdapter.afterDraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mingAdapter == null) {
            return super.onTouchEvent(event);
        }
        // The event is changed in place, using the factors stored by the last onDraw, so the
        // painter's hit tests match what it drew.
        event.setLocation(event.getX() / mingAdapter.scaleX, event.getY() / mingAdapter.scaleY);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mingAdapter.onTouchDown(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mingAdapter.onTouchUp(event);
            // Calling performClick on up keeps the accessibility click path working; returning
            // true consumes every event, moves included.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
