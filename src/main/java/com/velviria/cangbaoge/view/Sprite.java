/*
 * Base class for the sprites a renderer draws. It holds size, rotation, scale, translation and
 * alpha, which subclasses update in caculate and callers read through the getters.
 */
package com.velviria.cangbaoge.view;

import android.graphics.Bitmap;

public abstract class Sprite {

	protected int width = 0;
	protected int height = 0;
	protected float rotation = 0;
	protected float[] scale = {1f, 1f};
	protected float[] translate = {0, 0};
	protected int alpha = 255;
	
	public abstract Bitmap getBitmap();
	public abstract void caculate(float time);

	/**
     * X轴、Y轴的{@link #scale}
     * @return float[2] XY
     */
	public float[] getScale() {
		// Returns the live array, not a copy, so changes made by the caller alter the sprite.
		return scale;
	}
	
	/**
     * {@link #rotation}
     */
	public float getRotation() {
		return rotation;
	}
	
	   /**
     * X轴{@link #translate} <br/> 
     * Y轴{@link #translate} <br/> 
     * @return float[2] XY
     */
	public float[] getTranslate() {
		return translate;
	}
	
	/**
     * {@link #alpha}
     */
	public int getAlpha() {
		return alpha;
	}
	
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	
	/**
	 * Always true in this base class. A subclass can override it.
	 */
	public boolean isValid() {
		return true;
	}

	/**
	 * Restores the draw state to its defaults but leaves width and height untouched.
	 */
	public void reset(){
		alpha = 255; //透明度
		rotation = 0;
		translate[0] = translate[1] = 0;
		scale[0] = scale[1] = 1f;
	}
}
