/*
 * Every change on the observed orders is passed to payManager, which reads the data again.
 * selfChange is ignored, and the given handler decides which thread onChange runs on.
 */
package oms.mmc.fu.core.ui;

import android.database.ContentObserver;
import android.os.Handler;

/** The orders changed (a purchase recorded, an amulet burnt): the amulet screen's data is read again. */
class OrderContentObserver extends ContentObserver {
	private final FyDalroZaActivity activity;

	OrderContentObserver(FyDalroZaActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.payManager.notifyUpdate();
	}
}
