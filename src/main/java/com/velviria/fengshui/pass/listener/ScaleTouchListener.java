/*
 * Turns raw touch events into single taps, double taps and clamped two-finger pinch scales,
 * reported through GestureCallback. onTouch keeps state across events: lastTapTime links a first
 * tap to a second, multiTouch stops a pinch release from counting as a tap, and baseDistance,
 * zoomFactor and lastScale carry the scale from one pinch into the next. A single tap is delivered
 * 150 ms late, so a second press can cancel it and report a double tap instead.
 */
package com.velviria.fengshui.pass.listener;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.fengshui.lib_base.utils.DensityUtils;

public class ScaleTouchListener implements View.OnTouchListener {

    private Point firstPoint, secondPoint;
    private double baseDistance, currentDistance, zoomFactor, lastScale;
    private final int twoFingerCount = 2;
    private float scale = 1f;
    private GestureCallback callback;
    private Handler handler;
    /**
     * Upper bound in ms on the time from press to release for a tap; lastTapTime holds the press
     * time.
     */
    private int doubleTapTimeout = 300;
    private long lastTapTime;
    private boolean multiTouch;
    /**
     * Allowed vertical finger travel for a tap, in dp, converted to px with DensityUtils when
     * checked.
     */
    private int clickSlop = 30;
    private Context context;
    /**
     * 最大放大倍数
     */
    private double maxScale = 1.7;

    /**
     * 最小放大倍数
     */
    private double minScale = 1.0;

    public ScaleTouchListener(GestureCallback callback, Context context) {
        this.callback = callback;
        // The no-argument Handler binds to the calling thread's Looper, so the listener must be
        // built on a thread that has one.
        handler = new Handler();
        this.context = context;
        firstPoint = new Point();
        secondPoint = new Point();
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPoint.set((int) event.getX(), (int) event.getY());
                if (event.getPointerCount() < 2) {
                    if (lastTapTime == 0) {
                        lastTapTime = System.currentTimeMillis();
                    } else {
                        // Posted Runnables are queued with what 0, so this drops the pending
                        // single click.
                        handler.removeMessages(0);
                        if (callback != null) {
                            callback.onDoubleClick(event);
                        }
                        lastTapTime = 0;
                        // Clearing the pinch state makes the next pinch start from scale 1
                        // relative to its own start distance.
                        zoomFactor = baseDistance = lastScale = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                if (event.getPointerCount() != twoFingerCount) {
                    break;
                }

                firstPoint.set((int) event.getX(0), (int) event.getY(0));
                secondPoint.set((int) event.getX(1), (int) event.getY(1));

                // The first pinch takes its start distance as baseDistance. Later pinches keep
                // baseDistance, which is the last pinch's end distance, and store zoomFactor =
                // baseDistance / start distance instead.
                if (baseDistance == 0) {
                    baseDistance = Math.sqrt((firstPoint.x - secondPoint.x) * (firstPoint.x - secondPoint.x) + (firstPoint.y - secondPoint.y) * (firstPoint.y - secondPoint.y));
                } else {
                    double distance = Math.sqrt((firstPoint.x - secondPoint.x) * (firstPoint.x - secondPoint.x) + (firstPoint.y - secondPoint.y) * (firstPoint.y - secondPoint.y));
                    zoomFactor = baseDistance / distance;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == twoFingerCount) {
                    // 当前两个手指之间的距离
                    firstPoint.set((int) event.getX(0), (int) event.getY(0));// x, y of first finger
                    secondPoint.set((int) event.getX(1), (int) event.getY(1));// x, y of second finger

                    if (zoomFactor == 0) {
                        currentDistance = Math.sqrt((firstPoint.x - secondPoint.x) * (firstPoint.x - secondPoint.x) + (firstPoint.y - secondPoint.y) * (firstPoint.y - secondPoint.y));
                    } else {
                        double distance = Math.sqrt((firstPoint.x - secondPoint.x) * (firstPoint.x - secondPoint.x) + (firstPoint.y - secondPoint.y) * (firstPoint.y - secondPoint.y));
                        // This makes the ratio below equal lastScale × distance / start distance.
                        // Example: a pinch ended at scale 1.5 with baseDistance 300, and the next
                        // starts at 100 px, so zoomFactor is 3. At 120 px, currentDistance is 120
                        // × 3 × 1.5 = 540, so the ratio is 1.8, clamped to 1.7.
                        currentDistance = distance * zoomFactor * lastScale;
                    }

                    // The ratio is clamped to [minScale, maxScale]; isMin or isMax tells the
                    // callback a bound was hit, and isLock is always false here.
                    if (currentDistance / baseDistance > maxScale) {
                        scale = (float) maxScale;
                        if (callback != null) {
                            callback.scaleGesture(scale, firstPoint, secondPoint, false, false, true, event);
                        }
                    } else if (currentDistance / baseDistance < minScale) {
                        scale = (float) minScale;
                        if (callback != null) {
                            callback.scaleGesture(scale, firstPoint, secondPoint, false, true, false, event);
                        }
                    } else {
                        scale = (float) (currentDistance / baseDistance);
                        if (callback != null) {
                            callback.scaleGesture(scale, firstPoint, secondPoint, false, false, false, event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers saves where this pinch ended, so the next pinch
                // continues from that scale.
                baseDistance = currentDistance;
                lastScale = scale;
                break;
            case MotionEvent.ACTION_UP:
                if (!multiTouch) {
                    long currentTime = System.currentTimeMillis();
                    // A tap needs a short press and little vertical travel. firstPoint still holds
                    // the press point, because no pinch happened in this gesture.
                    if ((currentTime - lastTapTime < doubleTapTimeout) && (Math.abs(event.getY() - firstPoint.y) < DensityUtils.dip2px(context, clickSlop))) {
                        // 延迟分发单击，以便区分双击
                        final MotionEvent clickEvent = MotionEvent.obtain(event);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lastTapTime = 0;
                                if (callback != null) {
                                    callback.onClick(clickEvent);
                                }
                                clickEvent.recycle();
                            }
                        }, 150);
                        // Breaking here skips the reset below, leaving lastTapTime set, so a press
                        // within the next 150 ms counts as a double tap.
                        break;
                    }
                }
            // Reached by fall-through from ACTION_UP when no tap was posted, so a failed tap or a
            // pinch release also clears the tap and multi-touch state.
            case MotionEvent.ACTION_CANCEL:
                lastTapTime = 0;
                multiTouch = false;
                break;
        }
        return true;
    }

    public interface GestureCallback {

        void onClick(MotionEvent event);

        void onDoubleClick(MotionEvent event);

        void scaleGesture(float scale, Point firstPoint, Point secondPoint, boolean isLock, boolean isMin, boolean isMax, MotionEvent event);

    }
}
