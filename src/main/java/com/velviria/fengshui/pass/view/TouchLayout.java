/*
 * Hosts one full-size ImageView and turns touch gestures into its scale, rotation and translation.
 * onTouchEvent updates the four result fields, and apply() copies them onto the view after every
 * move; setTarget resets them for a new picture. Two-finger gestures are measured against values
 * captured when the second finger landed, so a pinch continues from the current scale and angle
 * rather than restarting.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a floor-plan picture that the user moves with one finger and scales and turns with two. The
 * picture's scale, angle and shift are read back to show it the same way on the result page.
 */
public class TouchLayout extends FrameLayout {

    private final ImageView target;
    /**
     * Result state that the getters return; a scale of 1, an angle of 0 and no shift leave the
     * picture as FIT_CENTER lays it out.
     */
    private float curScale = 1f;
    private float endAngle = 0f;
    private float shiftX = 0f;
    private float shiftY = 0f;

    /**
     * Gesture state: the previous one-finger position, plus the finger spacing, finger angle,
     * scale and rotation captured when a second finger went down.
     */
    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public TouchLayout(Context context) {
        this(context, null);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        target = new ImageView(context);
        target.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(target, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTarget(Bitmap bitmap) {
        target.setImageBitmap(bitmap);
        curScale = 1f;
        endAngle = 0f;
        shiftX = 0f;
        shiftY = 0f;
        apply();
    }

    public float getCurScale() {
        return curScale;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public float getShiftX() {
        return shiftX;
    }

    public float getShiftY() {
        return shiftY;
    }

    private void apply() {
        target.setScaleX(curScale);
        target.setScaleY(curScale);
        target.setRotation(endAngle);
        target.setTranslationX(shiftX);
        target.setTranslationY(shiftY);
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // The angle in degrees of the line from pointer 0 to pointer 1. Screen y grows downwards,
        // so turning the fingers clockwise increases it, the same sense as View rotation.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(event);
                    startAngle = angle(event);
                    startScale = curScale;
                    startRotation = endAngle;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startSpacing > 0) {
                        // Example: fingers 200 px apart at the start and now 300 px apart, with a
                        // start scale of 1.2, give 1.2 × 300 / 200 = 1.8. A starting spacing of
                        // zero leaves the scale unchanged instead of dividing by zero.
                        curScale = startScale * spacing(event) / startSpacing;
                    }
                    // Example: a start angle of 10°, a stored rotation of 30° and a current angle
                    // of 40° give 30 + 40 − 10 = 60°.
                    endAngle = startRotation + angle(event) - startAngle;
                } else {
                    // One finger drags by the change since the last event. Only pointer 0 is read,
                    // which is why ACTION_POINTER_UP re-anchors lastX and lastY on the finger that
                    // stays.
                    shiftX += event.getX() - lastX;
                    shiftY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                apply();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on moving the picture from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
