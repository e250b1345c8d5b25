/*
 * Dismisses whatever dialog MainActivity.commentDialog holds at click time. The field is read on
 * each click rather than kept, so a replaced dialog is the one that gets closed.
 */
package oms.mmc.fu.core.ui;

import android.view.View;

/** The close button of MainActivity's rating result dialog. */
class CommentResultCancelClickListener implements View.OnClickListener {
	private final MainActivity activity;

	CommentResultCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commentDialog.dismiss();
	}
}
