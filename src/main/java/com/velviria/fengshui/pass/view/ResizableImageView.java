/*
 * Measures the view at the full width its parent offers and derives the height from the drawable's
 * own height-to-width ratio. When there is no drawable, or it reports no intrinsic width, the
 * standard image measuring is used instead.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image as wide as its parent allows, with the height that keeps the picture's proportions.
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored. For example, an offered width of 1080 and a 400×300
            // drawable give ceil(1080 × 300 / 400) = 810, and rounding up never leaves the height
            // below the exact ratio.
            int height = (int) Math.ceil(width * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
