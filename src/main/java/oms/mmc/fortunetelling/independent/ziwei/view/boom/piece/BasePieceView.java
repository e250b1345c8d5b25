package oms.mmc.fortunetelling.independent.ziwei.view.boom.piece;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Piece View
 */
public abstract class BasePieceView extends View {

	// Collapses repeated layout requests until the next layout pass
	private boolean requestPending = false;

	public BasePieceView(Context context) {
		super(context);
	}

	public abstract void init(int color, float cornerRadius);

	public abstract void setColor(int color);

	public abstract void setColorRes(int colorRes);

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Reopens requestLayout. Until a layout pass runs here, later requests are dropped while the
		// parent's layout is still pending.
		requestPending = false;
	}

	/**
	 * place view
	 *
	 * @param dest The location of the rectangle
	 */
	public void place(RectF dest) {
		// The cast requires the parent to be a FrameLayout. A view with no layout params yet is
		// not placed.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			params.leftMargin = (int) dest.left;
			params.topMargin = (int) dest.top;
			params.width = (int) dest.right;
			params.height = (int) dest.bottom;
			setLayoutParams(params);
		}
	}

	@Override
	public void requestLayout() {
		// A layout is already pending, so a further request adds nothing.
		if (requestPending && getParent() != null && getParent().isLayoutRequested()) {
			return;
		}
		requestPending = true;
		super.requestLayout();
	}
}
