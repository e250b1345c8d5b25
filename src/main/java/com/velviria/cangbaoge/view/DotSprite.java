/*
 * Animates a dot that floats upward. All instances share one bitmap, which is decoded lazily. On
 * its first caculate call each dot picks a random position inside the view and a random uniform
 * scale. After that, every call moves it up by speed times time, and once it leaves the top it
 * jumps back to the bottom.
 */
package com.velviria.cangbaoge.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velviria.cangbaoge.R;

public class DotSprite extends Sprite {

	/**
	 * Decoded once, using the resources of the first view that creates a dot, and then reused by
	 * every instance.
	 */
	private static Bitmap dotBitmap = null;
	
	private double speed = 0;
	private View view = null;
	
	private float maxScale = 0;
	/**
	 * Stays true until the first caculate call, which performs the one-time random setup.
	 */
	private boolean initialized = true;
	
	public DotSprite(double speed, final float maxScale, View view) {
		this.speed = speed;
		this.view = view;
		this.maxScale = maxScale;
		
		if(dotBitmap == null)
			dotBitmap = BitmapFactory.decodeResource(this.view.getResources(), R.drawable.sp_dot);
		this.width = dotBitmap.getWidth();
		this.height = dotBitmap.getHeight();
		
		this.translate[0] = (int)(-(float)width/2f);
		this.translate[1] = (int)(-(float)height/2f);
	}
	
	/**
	 * This constructor leaves maxScale at 0, so its dots always get a scale of exactly 0.2.
	 */
	public DotSprite(double speed, View view) {
		this.speed = speed;
		this.view = view;
		
		if(dotBitmap == null)
			dotBitmap = BitmapFactory.decodeResource(this.view.getResources(), R.drawable.sp_dot);
		this.width = dotBitmap.getWidth();
		this.height = dotBitmap.getHeight();
		
		this.translate[0] = (int)(-(float)width/2f);
		this.translate[1] = (int)(-(float)height/2f);
	}
	
	@Override
	public Bitmap getBitmap() {
		return dotBitmap;
	}
	
	@Override
	public void caculate(float time) {
		
		// 首次计算时随机设置位置和缩放
		if(initialized) {
			initialized = false;
			this.translate[0] = (int)(view.getWidth() * Math.random());
			this.translate[1] = (int)(view.getHeight() * Math.random());
			// The scale falls in the range 0.2 up to 0.2 plus maxScale. For example, a maxScale of
			// 0.8 gives a value between 0.2 and 1.0.
			this.scale[0] = (float) (0.2f + this.maxScale * Math.random());
			this.scale[1] = this.scale[0];
			// Width and height are shrunk once to the scaled size, cut to int, so getHeight
			// matches the drawn dot in the wrap test. For example, a width of 20 at scale 0.5
			// becomes 10.
			this.width *= this.scale[0];
			this.height *= this.scale[1];
		}
		
		// 向上移动，移出顶部后回到底部
		this.translate[1] -= speed * time;
		// Wraps only when the dot's bottom edge has passed the top. The horizontal position never
		// changes.
		if(this.translate[1]+this.getHeight() <= 0)
			this.translate[1] = view.getHeight();
	}
}
