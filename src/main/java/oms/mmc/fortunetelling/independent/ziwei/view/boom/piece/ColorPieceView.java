/*
 * Paints a piece view as a solid shape whose color can be changed after setup. init loads a shape
 * drawable, tints a private copy and installs it, and the color setters then recolor that drawable
 * in place.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom.piece;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.ViewDrawableHelper;

/**
 * Piece View : Color
 */
final class ColorPieceView extends BasePieceView {

	public ColorPieceView(Context context) {
		super(context);
	}

	@Override
	public void init(int color, float cornerRadius) {
		// A negative radius picks the dot shape and keeps its corners as defined; zero or more
		// picks the plain piece and applies that radius.
		int resId = cornerRadius < 0 ? R.drawable.piece_dot : R.drawable.piece;
		Drawable drawable = ViewDrawableHelper.getDrawable(this, resId, null);
		// mutate gives this view its own drawable state, so recoloring does not change other users
		// of the same resource.
		drawable = drawable.mutate();
		GradientDrawable bgDrawable = (GradientDrawable) drawable;
		bgDrawable.setColor(color);
		if (cornerRadius >= 0) {
			bgDrawable.setCornerRadius(cornerRadius);
		}
		ViewDrawableHelper.setDrawable(this, drawable);
	}

	@Override
	public void setColor(int color) {
		// Casts the current background, so a background of another type fails the cast and a
		// missing one throws on setColor.
		GradientDrawable d = (GradientDrawable) getBackground();
		d.setColor(color);
	}

	@Override
	public void setColorRes(int colorRes) {
		setColor(ViewDrawableHelper.getColor(getContext(), colorRes));
	}
}
