/*
 * State comes in through setters: update supplies heading and tilt, setImageResource or
 * setupSingleCompass supplies the face, and setupCompass supplies the area. Each of them calls
 * invalidate, so onDraw repaints from the fields. Touch handling stays off until
 * setIsNeedHandleMoveEvent(true); after that, drags add to the offsets and pinches feed
 * consumeScale, which setCanScale can block. resetCompass clears zoom and pan, and destroy drops
 * the bitmap and the listener.
 */
package com.velviria.fengshui.lib_base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.fengshui.lib_base.utils.DensityUtils;

/**
 * The luopan face: a bitmap turned against the heading, with a bubble that shows the tilt
 * (sin of roll and pitch, -1..1) and two red centre lines. It zooms between 1 and 1.7 times; in
 * full screen it also follows one-finger drags and two-finger pinches. A zoom above 1 asks the
 * listener for full screen.
 */
public class CompassView extends View {

    public interface OnFullScreenListener {
        void onFullScreen(boolean isFullScreen);

        void onTouchMoveEvent();

        void onTouchScaleEvent();
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.7f;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap compassBitmap;
    private float degree;
    /**
     * Null, or fewer than two entries, draws no bubble.
     */
    private double[] position;
    /**
     * Kept between MIN_SCALE and MAX_SCALE by consumeScale; onDraw multiplies the face size by it.
     */
    private float scale = MIN_SCALE;
    /**
     * Pixel pan from one-finger drags, added to the centre in onDraw; only resetCompass sets it
     * back to zero.
     */
    private float offsetX;
    private float offsetY;
    private boolean canScale = true;
    private boolean needHandleMoveEvent;
    private boolean showPointer = true;
    /**
     * When positive, compassWidth and compassHeight replace the view's own size in onDraw, and
     * compassTop then moves the centre down.
     */
    private int compassWidth;
    private int compassHeight;
    private int compassTop;
    private OnFullScreenListener onFullScreenListener;
    private float lastX;
    private float lastY;
    /**
     * Finger distance at the last pinch step; while it is zero the scale step is skipped.
     */
    private float lastSpan;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DensityUtils.dip2px(context, 1));
        bubblePaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setIsNeedHandleMoveEvent(boolean needHandleMoveEvent) {
        this.needHandleMoveEvent = needHandleMoveEvent;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        this.onFullScreenListener = listener;
    }

    /** Heading in degrees clockwise from north and the tilt of the phone. */
    public void update(float degree, double[] position) {
        this.degree = degree;
        this.position = position;
        invalidate();
    }

    /** Shows the bitmap, or the drawable resource when there is none. */
    public void setImageResource(Bitmap bitmap, int defaultDrawableId, boolean showPointer) {
        this.compassBitmap = bitmap != null ? bitmap : BitmapFactory.decodeResource(getResources(), defaultDrawableId);
        this.showPointer = showPointer;
        invalidate();
    }

    public void setupSingleCompass(int drawableId) {
        setImageResource(null, drawableId, true);
    }

    /** The area the compass may fill, measured by the host layout. */
    public void setupCompass(int width, int height, int top, int bottom) {
        this.compassWidth = width;
        // The height is cut to the space between top and bottom: height 800, top 100, bottom 700
        // gives 600.
        this.compassHeight = Math.min(height, bottom - top);
        this.compassTop = top;
        invalidate();
    }

    public void consumeScale(float factor) {
        if (!canScale) {
            return;
        }
        // Clamped after multiplying: 1.5 times 1.3 is 1.95, which becomes 1.7; 1.0 times 0.8 is
        // 0.8, which becomes 1.0.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        // Fires on every zoom step that leaves scale above 1, not only the first; this class
        // passes true and nothing else.
        if (scale > MIN_SCALE && onFullScreenListener != null) {
            onFullScreenListener.onFullScreen(true);
        }
        invalidate();
    }

    public void resetCompass() {
        scale = MIN_SCALE;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public void destroy() {
        compassBitmap = null;
        onFullScreenListener = null;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When drag handling is off, every event goes to View's default handling.
        if (!needHandleMoveEvent) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Returning true on ACTION_DOWN is what makes the view receive the MOVE events of the
            // same gesture.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // ACTION_POINTER_DOWN means at least two pointers are down, which span needs.
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        // The factor is the ratio of successive finger distances: 200 px then 220
                        // px gives 1.1.
                        consumeScale(span / lastSpan);
                        if (onFullScreenListener != null) {
                            onFullScreenListener.onTouchScaleEvent();
                        }
                    }
                    // Stored even when the step was skipped, so the next MOVE has a base to
                    // compare against.
                    lastSpan = span;
                } else {
                    // Adds the movement since the last event, taken before the scale and rotation,
                    // so the pan follows the finger in screen pixels.
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (onFullScreenListener != null) {
                        onFullScreenListener.onTouchMoveEvent();
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Falls back to the view's own size when setupCompass was not called or passed zero.
        int width = compassWidth > 0 ? compassWidth : getWidth();
        int height = compassHeight > 0 ? compassHeight : getHeight();
        float centerX = width / 2f + offsetX;
        // compassTop applies only with a positive compassHeight, because only then does the area
        // come from setupCompass.
        float centerY = (compassHeight > 0 ? compassTop : 0) + height / 2f + offsetY;
        // Width 1080, height 600 and scale 1.5 give a face of 900 px.
        float size = Math.min(width, height) * scale;
        if (compassBitmap != null && size > 0) {
            canvas.save();
            // Turning by minus the heading pivots the face on its centre, so heading 90 turns it
            // 90 degrees counter-clockwise; the rotation goes first so the later translate and
            // scale happen in the rotated frame.
            canvas.rotate(-degree, centerX, centerY);
            // Fits the bitmap's longer side to size: a 1000 px bitmap with size 900 gives 0.9.
            float ratio = size / Math.max(compassBitmap.getWidth(), compassBitmap.getHeight());
            // Moves the top-left corner so the scaled bitmap sits centred on centerX and centerY.
            canvas.translate(centerX - compassBitmap.getWidth() * ratio / 2, centerY - compassBitmap.getHeight() * ratio / 2);
            canvas.scale(ratio, ratio);
            canvas.drawBitmap(compassBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }
        if (showPointer) {
            // Drawn after restore, so the red lines stay level and upright while the face turns;
            // each spans the full face size.
            canvas.drawLine(centerX - size / 2, centerY, centerX + size / 2, centerY, linePaint);
            canvas.drawLine(centerX, centerY - size / 2, centerX, centerY + size / 2, linePaint);
        }
        if (position != null && position.length >= 2) {
            // The radius is a twentieth of the face: 45 px for a 900 px face.
            float radius = size / 20f;
            // A tilt of 1 moves the bubble a quarter of the face from the centre: 0.5 at size 900
            // gives 112.5 px to the left.
            float bubbleX = centerX - (float) position[0] * size / 4;
            float bubbleY = centerY + (float) position[1] * size / 4;
            canvas.drawCircle(bubbleX, bubbleY, radius, bubblePaint);
        }
    }
}
