/*
 * Dismisses commentDialog when the activity holds one; when it is null, the click does nothing.
 * Closing the dialog also fires its dismiss listener, if one was set.
 */
package com.velviria.compass.ui;

import android.view.View;

/** The close button of the comment-result dialog of FslpBasePayableActivity. */
class ProgressAnimator implements View.OnClickListener {
    private final FslpBasePayableActivity activity;

    ProgressAnimator(FslpBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentDialog != null) {
            activity.commentDialog.dismiss();
        }
    }
}
