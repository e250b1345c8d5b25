/*
 * Wraps a Path and a Paint in a Drawable so a chart container can draw a line. The setters only
 * configure the paint, and every draw renders the same path with it.
 */
package oms.mmc.app.baziyunshi.draw;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws one path (a chart's line) with its own paint.
 */
public class PathDrawable extends Drawable {
    /**
     * The reference passed in is kept, so later edits to that Path show up on the next draw.
     */
    private final Path path;
    /**
     * An anti-aliased paint whose default style fills, unless setStyle changes it to a stroke.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathDrawable(Path path) {
        this.path = path;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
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
        // Always reported as translucent, whatever alpha the paint has.
        return PixelFormat.TRANSLUCENT;
    }
}
