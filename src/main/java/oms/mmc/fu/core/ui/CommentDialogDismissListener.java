/*
 * Reacts to the dialog closing, whatever closed it. When built with isComment true, it stops
 * commentText's animation and sets the view to GONE, so it takes no layout space; when false, it
 * leaves the view as it is.
 */
package oms.mmc.fu.core.ui;

import android.content.DialogInterface;
import android.view.View;

/** The rating result was closed: after a rating the comment hint goes away. */
class CommentDialogDismissListener implements DialogInterface.OnDismissListener {
	private final FyDalroZaActivity activity;
	private final boolean isComment;

	CommentDialogDismissListener(FyDalroZaActivity activity, boolean isComment) {
		this.activity = activity;
		this.isComment = isComment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (isComment) {
			activity.commentText.clearAnimation();
			activity.commentText.setVisibility(View.GONE);
		}
	}
}
