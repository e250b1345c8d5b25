/*
 * Only dismisses the burning dialog, and nothing on the activity changes, so the amulet and its
 * orders stay as they were.
 */
package oms.mmc.fu.core.ui;

import android.app.Dialog;
import android.view.View;

/** The burning dialog's cancel: nothing is burnt. */
class HuafuCancelClickListener implements View.OnClickListener {
	private final FyDalroZaActivity activity;
	private final Dialog dialog;

	HuafuCancelClickListener(FyDalroZaActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
