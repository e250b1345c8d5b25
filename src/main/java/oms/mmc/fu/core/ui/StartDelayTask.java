/*
 * Runs when the start screen's delay is over. MainActivity is started before the start screen
 * finishes, so pressing back there does not return to it.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;
import android.content.Intent;

/** The end of the lucky-charm app's start screen: opens the main screen and closes the start screen. */
class StartDelayTask implements Runnable {
	private final Activity activity;

	StartDelayTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
