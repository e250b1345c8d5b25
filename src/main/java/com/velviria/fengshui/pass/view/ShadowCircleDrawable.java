/*
 * Draws one circle whose centre, radius, colour and style are set through setters before it is
 * drawn. All drawing state sits on one Paint, so the framework's alpha and colour-filter calls
 * change the same paint that carries the colour and shadow.
 */
package com.velviria.fengshui.pass.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A chart point: a circle of the given radius and colour at (cX, cY), with a soft shadow.
 */
public class ShadowCircleDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float cX;
    private float cY;

    public ShadowCircleDrawable() {
        // The shadow is a 4 px blur shifted 2 px down in semi-transparent black; it is part of the
        // paint, so every drawCircle with this paint carries it.
        paint.setShadowLayer(4f, 0f, 2f, Color.argb(0x66, 0, 0, 0));
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setcX(float cX) {
        this.cX = cX;
    }

    public void setcY(float cY) {
        this.cY = cY;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are not consulted: the circle sits at the stored centre in canvas coordinates, so
        // callers place it with setcX and setcY rather than setBounds.
        canvas.drawCircle(cX, cY, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
