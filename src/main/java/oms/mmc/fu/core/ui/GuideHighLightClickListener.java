/*
 * Hides the guide view, then sends the tap to the activity's own click handler as if the stage
 * status image were clicked.
 */
package oms.mmc.fu.core.ui;

import android.view.View;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.view.UserGuideView;

/** A tap on the guide's highlighted stage button: the guide closes and the tap goes to the button. */
class GuideHighLightClickListener implements UserGuideView.OnHigeLighClickListener {
	private final FyDalroZaActivity activity;

	GuideHighLightClickListener(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHigeLighClick() {
		activity.findViewById(R.id.guideView).setVisibility(View.GONE);
		// The guide is hidden first, so it is already gone when the button's usual action runs.
		activity.onClick(activity.statusImage);
	}
}
