/*
 * Image view that writes two centred text lines over the bottom of its picture.
 * setUserShengPinMessage fills the lines from a ShengPin, and onDraw draws them after the image.
 */
package com.velviria.cangbaoge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velviria.cangbaoge.model.bean.ShengPin;

/**
 * 圣品大图：图片之下写上愿主的姓名与所许的愿
 */
public class ShengPinView extends ImageView {

	private String wishName;
	private String wishContent;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShengPinView(Context context) {
		this(context, null);
	}

	public ShengPinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.rgb(0xFF, 0xE0, 0x8A));
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The size is 14 density-independent pixels converted to pixels, for example 28 px at
		// density 2.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public void setUserShengPinMessage(ShengPin shengPin) {
		wishName = shengPin == null ? null : shengPin.getWish_name();
		wishContent = shengPin == null ? null : shengPin.getWish_content();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Lines stack upward from the bottom. With 28 px text the step is 39.2 px, so in a 400 px
		// view the content's baseline is at 360.8 and the name's at 321.6. If the content is
		// empty, the name takes the bottom line.
		float lineHeight = textPaint.getTextSize() * 1.4f;
		float y = getHeight() - lineHeight;
		if (!TextUtils.isEmpty(wishContent)) {
			canvas.drawText(wishContent, getWidth() / 2f, y, textPaint);
			y -= lineHeight;
		}
		if (!TextUtils.isEmpty(wishName)) {
			canvas.drawText(wishName, getWidth() / 2f, y, textPaint);
		}
	}
}
