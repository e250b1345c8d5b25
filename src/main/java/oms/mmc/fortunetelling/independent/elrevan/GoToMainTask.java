/*
 * A Runnable that calls goToMain on the welcome screen it was built with, on whatever thread runs
 * it.
 */
package oms.mmc.fortunetelling.independent.elrevan;

/**
 * The welcome screen's timer: goes on to the main screen.
 */
class GoToMainTask implements Runnable {
	private final WelcomeActivity activity;

	GoToMainTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goToMain();
	}
}
