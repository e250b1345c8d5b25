/*
 * Lays text out in columns filled top to bottom, starting at the right edge and moving left.
 * onMeasure and onDraw both build on columns() and rowsPerColumn(), so the measured size matches
 * what is drawn.
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows its text in vertical columns read from right to left, a line of the text per column; with
 * setFirstHighLight(true) the first column is drawn in a highlight colour.
 */
public class VerticalTextView extends AppCompatTextView {
    private static final int HIGHLIGHT_COLOR = Color.rgb(0xE8, 0x9B, 0x2E);
    private boolean firstHighLight;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstHighLight(boolean firstHighLight) {
        this.firstHighLight = firstHighLight;
        invalidate();
    }

    private String[] columns() {
        String text = getText().toString();
        // Splits at the first full-width or ASCII colon only, so "Tip:Light lamp" becomes ["Tip：",
        // "Light lamp"] with the colon shown in full width, and text with no colon stays one part.
        String[] parts = text.split("[：:]", 2);
        return parts.length == 2 ? new String[]{parts[0] + "：", parts[1]} : new String[]{text};
    }

    private int rowsPerColumn(int count) {
        float lineHeight = getPaint().getFontSpacing();
        // A positive layout height fixes the rows: 200 px high with no padding and 40 px line
        // spacing gives 5. WRAP_CONTENT and MATCH_PARENT are negative, so in those cases the whole
        // part fits one column.
        int available = getLayoutParams() != null && getLayoutParams().height > 0
                ? (int) ((getLayoutParams().height - getPaddingTop() - getPaddingBottom()) / lineHeight) : count;
        // The floor of 1 keeps the divisions and modulo that use this value from dividing by zero
        // for an empty part.
        return Math.max(1, Math.min(count, available));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float charSize = getPaint().getFontSpacing();
        int columnCount = 0;
        int longest = 0;
        for (String column : columns()) {
            int rows = rowsPerColumn(column.length());
            // Ceiling division: a 12-character part at 5 rows takes (12 + 4) / 5 = 3 columns.
            columnCount += (column.length() + rows - 1) / rows;
            longest = Math.max(longest, rows);
        }
        int width = (int) (columnCount * charSize) + getPaddingLeft() + getPaddingRight();
        int height = (int) (longest * charSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        float charSize = paint.getFontSpacing();
        float x = getWidth() - getPaddingRight() - charSize;
        String[] columns = columns();
        for (int c = 0; c < columns.length; c++) {
            paint.setColor(firstHighLight && c == 0 && columns.length > 1 ? HIGHLIGHT_COLOR : getCurrentTextColor());
            String column = columns[c];
            int rows = rowsPerColumn(column.length());
            for (int i = 0; i < column.length(); i++) {
                if (i > 0 && i % rows == 0) {
                    x -= charSize;
                }
                // The baseline sits one line below the top of the cell, minus the descent, so
                // descenders stay inside their cell.
                float y = getPaddingTop() + (i % rows + 1) * charSize - paint.descent();
                canvas.drawText(column, i, i + 1, x, y, paint);
            }
            x -= charSize;
        }
    }
}
