/*
 * Forwards to DataStore.update. Nothing guards repeat calls, so each call starts another update.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import oms.mmc.online.DataStore;

/**
 * What the module does once at start-up: refreshes its online data, which the screens read later.
 */
public class StartupUtil {

	public static void init(Context context) {
		DataStore.update(context);
	}
}
