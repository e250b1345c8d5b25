/*
 * Base for the version managers; holds the context the registry supplies.
 */
package oms.mmc.version;

import android.content.Context;

public class BaseVersionManager {
	Context context;

	protected void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
