/*
 * On a click it dismisses the dialog first and then calls MainActivity.recordPauseTime, so that
 * call runs with the prompt already closed.
 */
package oms.mmc.fu.core.ui;

import android.app.Dialog;
import android.view.View;

/** "Rate now" in MainActivity's rating prompt: closes the prompt, stamps the time and opens the market. */
class CommentNoticeClickListener implements View.OnClickListener {
	private final MainActivity activity;
	private final Dialog dialog;

	CommentNoticeClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.recordPauseTime();
	}
}
