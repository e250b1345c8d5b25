/*
 * Lays out tab views in a row and draws a colored bar under the selected tab. Scroll callbacks
 * record the current tab index and how far the page has moved toward the next tab. Each draw then
 * slides the bar between those two tabs and blends its color between theirs. Bar colors come from
 * a custom colorizer when one is set, otherwise from a default list that cycles by tab index.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * tab indicator view
 */
class SlidingTabIndicator extends LinearLayout {

	private final int bottomBorderHeight;
	private final int indicatorThickness;
	private final Paint indicatorPaint;
	private final Paint bottomBorderPaint;
	private final int dividerColor;
	private final IndicatorColors defaultTabColorizer;

	private SlidingTabLayouts.IndicatorColorizer tabColorizer;

	private int selectedPosition;
	private float positionOffset;

	SlidingTabIndicator(Context context) {
		this(context, null);
	}

	SlidingTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A LinearLayout skips onDraw unless this flag is cleared, and the indicator is painted in
		// onDraw.
		setWillNotDraw(false);

		float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		int themeForegroundColor = outValue.data;
		// 0x26 is 38 of 255, so the divider is the theme foreground color at about 15% opacity.
		dividerColor = colorWithAlpha(themeForegroundColor, (byte) 0x26);

		defaultTabColorizer = new IndicatorColors();
		defaultTabColorizer.setIndicatorColors(0xff33b5e5);

		bottomBorderHeight = (int) (0 * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(dividerColor);

		indicatorThickness = (int) (3 * density);
		indicatorPaint = new Paint();
	}

	/**
	 * ratio weights color1. With ratio 0.25, red 200 in color1 and 0 in color2 gives 50. Alpha is
	 * dropped, so the result is fully opaque.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

	private static int colorWithAlpha(int color, byte alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * position is the left tab of the pair in view, and positionOffset runs from 0 to 1 toward the
	 * next tab. Both values are read on the redraw this requests.
	 */
	void onPageScrolled(int position, float positionOffset) {
		selectedPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	void setCustomTabColorizer(SlidingTabLayouts.IndicatorColorizer tabColorizer) {
		this.tabColorizer = tabColorizer;
		invalidate();
	}

	/**
	 * Clears any custom colorizer, so the default list is used again.
	 */
	void setSelectedIndicatorColors(int... colors) {
		tabColorizer = null;
		defaultTabColorizer.setIndicatorColors(colors);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();

		final SlidingTabLayouts.IndicatorColorizer tabColorizer = this.tabColorizer != null
				? this.tabColorizer
				: defaultTabColorizer;

		// Draw the selection indicator
		if (childCount > 0) {
			// selectedPosition must be below the child count, or getChildAt returns null and the
			// next line throws.
			View child = getChildAt(selectedPosition);
			int selectedLeft = child.getLeft();
			int selectedRight = child.getRight();
			int color = tabColorizer.getIndicatorColor(selectedPosition);

			// Interpolates only mid-scroll and only when a next tab exists, so on the last tab the
			// bar stays on that tab.
			if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
				if (color != nextColor) {
					// The next tab's color is passed first, so the bar's color moves toward it as
					// the offset rises.
					color = blendColors(nextColor, color, positionOffset);
				}

				// Draw the selection partway between the tabs
				View nextChild = getChildAt(selectedPosition + 1);
				// Linear interpolation of both edges: at offset 0.5, a tab from 0 to 100 and a
				// next tab from 100 to 200 give a bar from 50 to 150.
				selectedLeft = (int) (positionOffset * nextChild.getLeft() + (1.0f - positionOffset) * selectedLeft);
				selectedRight = (int) (positionOffset * nextChild.getRight() + (1.0f - positionOffset) * selectedRight);
			}

			indicatorPaint.setColor(color);

			// The bar fills the bottom indicatorThickness pixels, which is 3 dp.
			canvas.drawRect(selectedLeft, height - indicatorThickness, selectedRight,
					height, indicatorPaint);
		}

		// Draw the bottom border
		canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
	}

	private static class IndicatorColors implements SlidingTabLayouts.IndicatorColorizer {

		private int[] indicatorColors;

		void setIndicatorColors(int... colors) {
			indicatorColors = colors;
		}

		@Override
		public final int getIndicatorColor(int position) {
			// Indexes wrap around the list: with three colors, position 5 uses index 2. An empty
			// array throws ArithmeticException from the modulo.
			return indicatorColors[position % indicatorColors.length];
		}

	}
}
