/*
 * Unregisters itself on the first global layout so the centring runs once.
 */
package oms.mmc.fu.core.ui;

import android.view.ViewTreeObserver;

/**
 * The amulet stage's first layout: it centres the newest asked amulet when the screen was opened for it
 * (launchFlag 1), else the first page, and reports it to the screen.
 */
class DalroZaLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final FyDalroZaActivity activity;

	DalroZaLayoutGlobalLayoutListener(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.dalroZaLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int asked = activity.currentDalroZa.list.size();
		// With launchFlag 1 it centres the last asked page: size 3 gives 2, and size 0 gives -1.
		// Otherwise it centres 0 when amulets were asked and -1 when none were.
		activity.dalroZaLayout.setCentre(activity.launchFlag == 1 ? asked - 1 : asked == 0 ? -1 : 0);
	}
}
