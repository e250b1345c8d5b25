/*
 * Every particle shares one static 8x8 spot that is drawn on first use. caculate moves the
 * particle up by speed times the elapsed time and sets its alpha from its height.
 */
package oms.mmc.fu.core.ui.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.velviria.cangbaoge.view.Sprite;

/**
 * A spot of light rising over an amulet: it starts at a random place of the given view, rises by 30 to 70 px a
 * second, fades as it goes and starts again at the bottom. The seed (0..40) sets where it starts.
 */
public class FuParticle extends Sprite {
	private static Bitmap spot;
	private final View area;
	private final float speed;

	public FuParticle(double seed, View area) {
		this.area = area;
		// For example, seed 10 gives a speed of 40, and with time in seconds that is 40 px a
		// second.
		this.speed = 30 + (float) seed;
		width = height = 8;
		// The seed places the particle on a diagonal: seed 10 on a 400 x 800 view starts at x 100,
		// y 600. Math.max keeps each size at least 1 before layout.
		translate[0] = (float) (seed / 40 * Math.max(1, area.getWidth()));
		translate[1] = (float) ((1 - seed / 40) * Math.max(1, area.getHeight()));
	}

	@Override
	public Bitmap getBitmap() {
		if (spot == null) {
			spot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(0xFF, 0xE0, 0x70));
			new Canvas(spot).drawCircle(4, 4, 4, paint);
		}
		return spot;
	}

	@Override
	public void caculate(float time) {
		translate[1] -= speed * time;
		if (translate[1] < 0) {
			// Past the top the particle wraps to the bottom edge, where its alpha comes out at
			// 255.
			translate[1] = area.getHeight();
		}
		// For example, y 200 on an 800 px view gives 255 * 0.25 = 63.
		alpha = (int) (255 * translate[1] / Math.max(1, area.getHeight()));
	}
}
