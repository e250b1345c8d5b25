/*
 * Runs a frame loop: start() sets the running flag and asks for a redraw, and each onDraw advances
 * every particle by the seconds since the last frame, draws it, then asks for another frame while
 * still running. reset() clears the flag, so the loop ends.
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a set of particles and moves them on every frame while started (the floating light dots of a lamp).
 */
public class ShapeFlowView extends View {
    private List<Particle> shapeEntity = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean running;
    /**
     * Uptime in ms of the last drawn frame; start() refreshes it so the first step is timed from
     * the start, not from an old frame.
     */
    private long lastFrame;

    public ShapeFlowView(Context context) {
        super(context);
    }

    public ShapeFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Particle> getShapeEntity() {
        return shapeEntity;
    }

    public void setShapeEntity(List<Particle> shapeEntity) {
        // A null list is replaced by an empty one, so the loops in onDraw and reset never meet
        // null.
        this.shapeEntity = shapeEntity == null ? new ArrayList<Particle>() : shapeEntity;
    }

    public void start() {
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    /** Stops the motion and puts every particle back to its first state. */
    public void reset() {
        running = false;
        for (Particle particle : shapeEntity) {
            particle.reset();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Elapsed seconds since the previous frame; frames 16 ms apart give 0.016.
        float elapsed = (now - lastFrame) / 1000f;
        lastFrame = now;
        for (Particle particle : shapeEntity) {
            if (running) {
                particle.caculate(elapsed);
            }
            if (!particle.isValid() || particle.getBitmap() == null) {
                continue;
            }
            matrix.reset();
            // The order is scale, rotate, translate: postRotate without a pivot turns about the
            // origin, so the bitmap turns about its own top-left corner before it is moved into
            // place.
            matrix.postScale(particle.getScale()[0], particle.getScale()[1]);
            matrix.postRotate(particle.getRotation());
            matrix.postTranslate(particle.getTranslate()[0], particle.getTranslate()[1]);
            paint.setAlpha(particle.getAlpha());
            canvas.drawBitmap(particle.getBitmap(), matrix, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
