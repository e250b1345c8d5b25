/*
 * Hides the activity's guide view when the guide reports a dismissal; the activity is kept only so
 * that view can be found.
 */
package oms.mmc.fu.core.ui;

import android.view.View;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.view.UserGuideView;

/** A tap beside the guide's highlight: the guide closes. */
class GuideDismissListener implements UserGuideView.OnDismissListener {
	private final FyDalroZaActivity activity;

	GuideDismissListener(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.findViewById(R.id.guideView).setVisibility(View.GONE);
	}
}
