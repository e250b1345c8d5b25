/*
 * Keeps one process-wide instance holding a ready flag, which prepare sets from whether the data
 * key loads.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import android.content.Context;

import oms.mmc.fortunetelling.independent.elrevan.data2.ElrevanDataSource;

/**
 * The module's chart data: ready once the key its data files are read with has been loaded.
 */
public class ElreVanDataManager {
	private static ElreVanDataManager instance;

	/**
	 * Volatile, so a flag that prepare writes on a worker thread is seen by isReady on the main
	 * thread; it reads false until prepare has succeeded.
	 */
	private volatile boolean ready;

	public static synchronized ElreVanDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new ElreVanDataManager();
		}
		return instance;
	}

	public boolean isReady() {
		return ready;
	}

	/** Loads the data key (blocking); the data is ready when it could be loaded. */
	public void prepare(Context context) {
		// Every call reloads the key and overwrites the flag, so a later failure turns it false
		// again.
		ready = ElrevanDataSource.getKeyData(context) != null;
	}
}
