/*
 * Horizontal scroll container that never handles touches itself, so it moves only when scrolled
 * from code.
 */
package com.velviria.cangbaoge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * ShengPinLayout 内的横向滚动容器：它自己不接手势，点击与拖动都交给外层 ShengPinLayout，由其动画滚动它
 */
public class NestHorizontalScrollView extends HorizontalScrollView {

	public NestHorizontalScrollView(Context context) {
		super(context);
	}

	public NestHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// It returns false here even for the first touch of a gesture, so it takes no part in the
		// gesture and the rest of it goes to the parent.
		return false;
	}
}
