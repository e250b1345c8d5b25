/*
 * Starts the amulet screen with ext_data 1 from the activity that holds the home view.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** A tap on the home view of MainActivity: opens the charm page (FyDalroZaActivity, type 1). */
class HomeClickListener implements View.OnClickListener {
	private final Activity activity;

	HomeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The target class is given as a string, so renaming FyDalroZaActivity is not caught when
		// compiling.
		intent.setClassName(activity, "oms.mmc.fu.core.ui.FyDalroZaActivity");
		intent.putExtra("ext_data", 1);
		activity.startActivity(intent);
	}
}
