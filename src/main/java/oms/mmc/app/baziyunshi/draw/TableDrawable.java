/*
 * Draws a grid of equal cells inside a fixed rectangle and maps grid positions to pixel
 * coordinates, so other drawables can place points on the same lines. The bounds are fixed at
 * construction. The row count, column count and paint can be set any time before drawing.
 */
package oms.mmc.app.baziyunshi.draw;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A chart's grid inside a rectangle: rowNum equal rows and columnNum equal columns. Column line i stands at
 * getTableCoordX(i); value v stands v rows above the bottom, at getTableCoordY(v).
 */
public class TableDrawable extends Drawable {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    /**
     * Both counts start at 1 and are the divisors in the coordinate maths.
     */
    private int rowNum = 1;
    private int columnNum = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TableDrawable(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setForecolor(int color) {
        paint.setColor(color);
    }

    public float getTableCoordX(int column) {
        // With left 10, right 710 and 7 columns, column 3 maps to 10 + 3 × 700 / 7 = 310. The
        // column index columnNum maps to right.
        return left + column * (right - left) / columnNum;
    }

    public float getTableCoordY(int row) {
        // Y grows downward, so row 0 is the bottom and row rowNum is the top. With top 10, bottom
        // 410 and 4 rows, row 1 maps to 310.
        return bottom - row * (bottom - top) / rowNum;
    }

    @Override
    public void draw(Canvas canvas) {
        // The inclusive bound draws rowNum + 1 horizontal lines, including the top and bottom
        // borders.
        for (int row = 0; row <= rowNum; row++) {
            float y = getTableCoordY(row);
            canvas.drawLine(left, y, right, y, paint);
        }
        // Likewise draws columnNum + 1 vertical lines, including the left and right borders.
        for (int column = 0; column <= columnNum; column++) {
            float x = getTableCoordX(column);
            canvas.drawLine(x, top, x, bottom, paint);
        }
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
