package com.velviria.cangbaoge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * ShengPinLayout 内的横向滚动容器：纵向拖动由外层 ShengPinLayout 拦截，横向拖动留给它
 */
public class NestHorizontalScrollView extends HorizontalScrollView {

	public NestHorizontalScrollView(Context context) {
		super(context);
	}

	public NestHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
