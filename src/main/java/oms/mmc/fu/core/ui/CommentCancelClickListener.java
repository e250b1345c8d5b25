/*
 * Any click dismisses the dialog given at construction; the clicked view is ignored and nothing
 * else is recorded or stored.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The close button of MainActivity's rating prompt. */
class CommentCancelClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	CommentCancelClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
