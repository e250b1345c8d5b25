/*
 * Fires on the Timer's own thread, checks isFinishing at that moment and only then posts runnable
 * to the main thread; a screen that finishes after the post still runs it.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;

import java.util.TimerTask;

/**
 * A task a Timer runs later on the screen's main thread, unless the screen has gone.
 */
class DelayedRunTask extends TimerTask {
	private final Activity activity;
	private final Runnable runnable;

	DelayedRunTask(Activity activity, Runnable runnable) {
		this.activity = activity;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(runnable);
		}
	}
}
