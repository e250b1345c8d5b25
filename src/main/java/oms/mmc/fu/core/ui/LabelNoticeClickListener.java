/*
 * The positive button dismisses the activity's signing dialog. Any other button does nothing here,
 * so the signing dialog stays open.
 */
package oms.mmc.fu.core.ui;

import android.content.DialogInterface;

/** The "no name yet" notice of the signing dialog: later closes the signing dialog, now goes back to it. */
class LabelNoticeClickListener implements DialogInterface.OnClickListener {
	private final FyDalroZaActivity activity;

	LabelNoticeClickListener(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.labelDialog.dismiss();
		}
	}
}
