/*
 * Draws a string one character per row down the left edge, on top of the normal text view drawing.
 * The string starts as the view's text at construction; setStr replaces it and redraws. A black
 * paint at the view's text size does the drawing.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    private Paint textPaint = new Paint();
    /**
     * Field initialisers run after the superclass constructor, so the text set from XML is already
     * available here.
     */
    private String str = getText().toString();
    private int gravityStyle;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(Color.BLACK);
    }


    private void drawVerticalText(Canvas canvas) {
        if (str == null || str.isEmpty()) return;
        // Every character is drawn at x = 0, with its baseline 1.5 times that character's own
        // width below the previous baseline.
        float y = 0;
        for (int i = 0; i < str.length(); i++) {
            y += textPaint.measureText(String.valueOf(str.charAt(i))) * 1.5f;
            canvas.drawText(str.charAt(i) + "\n"
                    , 0
                    , y
                    , textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawVerticalText(canvas);
    }

    /**
     * Stores the value and redraws; onDraw does not read it.
     */
    public void setGravityStyle(int style) {
        this.gravityStyle = style;
        invalidate();
    }

    public void setStr(String str) {
        this.str = str;
        invalidate();
    }
}
