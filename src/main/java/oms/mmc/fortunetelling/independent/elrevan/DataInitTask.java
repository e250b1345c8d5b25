/*
 * A Runnable that calls ElreVanDataManager.prepare, which blocks until the key is read and then
 * sets the manager's ready flag.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Context;

import oms.mmc.fortunetelling.independent.elrevan.provider.ElreVanDataManager;

/**
 * Prepares the module's chart data off the main thread (the welcome screen starts it when the data is
 * not ready yet).
 */
class DataInitTask implements Runnable {
	private final Context context;
	private final ElreVanDataManager manager;

	DataInitTask(Context context, ElreVanDataManager manager) {
		// Keeps the application context so the task never holds the starting screen alive.
		this.context = context.getApplicationContext();
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.prepare(context);
	}
}
