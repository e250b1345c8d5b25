/*
 * Only calls the activity's showGuide, so the guide appears whenever and wherever this runnable is
 * run.
 */
package oms.mmc.fu.core.ui;

/** Opened from the launcher (flag 10000) with at most one amulet of the kind: the guide to the stage button shows. */
class StartLauncherRunnable implements Runnable {
	private final FyDalroZaActivity activity;

	StartLauncherRunnable(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showGuide();
	}
}
