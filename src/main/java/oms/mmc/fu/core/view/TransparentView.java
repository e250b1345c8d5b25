/*
 * Draws a translucent black cover over the whole view with one rectangular hole cut out. An
 * even-odd path makes the inner rectangle cancel the outer one. Callers set the hole's margins,
 * and each call redraws the view.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A dimmed cover with a clear window: the area inside the given margins stays see-through. */
public class TransparentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;

    public TransparentView(Context context) {
        this(context, null);
    }

    public TransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 160 of 255 gives black that is partly see-through.
        paint.setColor(Color.argb(160, 0, 0, 0));
    }

    /** Margins of the clear area from the view's left, top, right and bottom edges, in pixels. */
    public void setTransparentArea(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path cover = new Path();
        // With EVEN_ODD, the area where the two rectangles overlap counts twice and stays
        // unfilled, which keeps the window clear.
        cover.setFillType(Path.FillType.EVEN_ODD);
        cover.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Margins are measured inward from each edge. For a 1000 px wide view with left 100 and
        // right 200, the hole spans x 100 to 800. Until margins are set they are all 0, so the
        // hole equals the view and nothing is dimmed.
        cover.addRect(left, top, getWidth() - right, getHeight() - bottom, Path.Direction.CW);
        canvas.drawPath(cover, paint);
    }
}
