/*
 * Animates sprites on the UI thread. start posts a frame runnable; while running is set, that
 * runnable advances every sprite by the seconds since the last frame, invalidates the view and
 * reposts itself every FRAME_MILLIS. onDraw then draws each valid sprite that has a bitmap. stop,
 * which also runs on detach, clears running and removes the pending frame.
 */
package com.velviria.cangbaoge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 圣品上飘动的光点：每帧让每个 Sprite 计算自己的位置（caculate，时间单位为秒），再按它的平移、缩放、旋转与透明度画出
 */
public class ShapeFlowView extends View {

	private List<Sprite> sprites;
	private static final long FRAME_MILLIS = 16;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private long lastFrameTime;
	/**
	 * Guards start, so only one frame chain is ever posted. It also guards the runnable, which
	 * ends the chain once the flag is false.
	 */
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			long now = System.currentTimeMillis();
			// The first frame after start advances by 0 seconds because start resets
			// lastFrameTime. Later frames pass the real gap; for example, 17 ms gives 0.017.
			float seconds = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
			lastFrameTime = now;
			if (sprites != null) {
				for (Sprite sprite : sprites) {
					sprite.caculate(seconds);
				}
			}
			invalidate();
			postDelayed(this, FRAME_MILLIS);
		}
	};

	public ShapeFlowView(Context context) {
		super(context);
	}

	public ShapeFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean hasEntity() {
		return sprites != null && !sprites.isEmpty();
	}

	public void setShapeEntity(List<Sprite> sprites) {
		// A new list set while running is picked up by the next frame.
		this.sprites = sprites;
	}

	public void start() {
		start(0);
	}

	/**
	 * 延迟 delayMillis 毫秒后开始飘动；已在飘动时不重复开始
	 */
	public void start(long delayMillis) {
		if (running) return;
		running = true;
		lastFrameTime = 0;
		postDelayed(frame, delayMillis);
	}

	public boolean isStarted() {
		return running;
	}

	public void stop() {
		running = false;
		removeCallbacks(frame);
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sprites == null) return;
		for (Sprite sprite : sprites) {
			if (!sprite.isValid() || sprite.getBitmap() == null) continue;
			matrix.reset();
			// Scale and rotation act about the bitmap's top-left corner; the translate then moves
			// the bitmap into place.
			matrix.postScale(sprite.getScale()[0], sprite.getScale()[1]);
			matrix.postRotate(sprite.getRotation());
			matrix.postTranslate(sprite.getTranslate()[0], sprite.getTranslate()[1]);
			paint.setAlpha(sprite.getAlpha());
			canvas.drawBitmap(sprite.getBitmap(), matrix, paint);
		}
	}
}
