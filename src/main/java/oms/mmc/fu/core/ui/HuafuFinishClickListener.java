/*
 * Clears the activity's isHuafu flag and then closes the dialog that showed the burning's result.
 */
package oms.mmc.fu.core.ui;

import android.app.Dialog;
import android.view.View;

/** The "burnt" dialog's button: the screen leaves the burning state. */
class HuafuFinishClickListener implements View.OnClickListener {
	private final FyDalroZaActivity activity;
	private final Dialog dialog;

	HuafuFinishClickListener(FyDalroZaActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The flag is cleared before the dismissal, so code that runs while the dialog closes
		// already sees the screen out of the burning state.
		activity.isHuafu = false;
		dialog.dismiss();
	}
}
