/*
 * onExit does nothing but finish the Activity passed in at construction, whenever BackKeyHandler
 * calls it.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;

import oms.mmc.fu.core.util.BackKeyHandler;

/** The second back press on MainActivity closes it. */
class BackKeyCallback implements BackKeyHandler.Callback {
	private final Activity activity;

	BackKeyCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
		activity.finish();
	}
}
