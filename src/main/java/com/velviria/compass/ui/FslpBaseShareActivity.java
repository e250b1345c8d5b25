/*
 * Base activity for shareable screens: subclasses supply the share parameters, and shareContent
 * prepares the share URL and starts a ShareTask. A user who is not logged in first gets a login
 * dialog that is handed the task.
 */
package com.velviria.compass.ui;

import android.view.View;

import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask;
import com.velviria.compass.ui.dialog.LoginPromptDialog;
import com.velviria.compass.utils.DialogUtils;

import oms.mmc.util.AccountUtils;

public abstract class FslpBaseShareActivity extends FslpBaseTitleActivity {


    /**
     * Receives the caller's params and must return a non-null value, since shareUrl is read from
     * the result at once.
     */
    protected abstract ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params);


    @Override
    protected void onContentViewReady(View sourceView) {
        super.onContentViewReady(sourceView);
    }

    protected void shareContent(final ShareTask.ShareParams pre) {
        final ShareTask.ShareParams params = buildShareParams(pre);


        DialogUtils.prepareShare(getActivityContext(), params.shareUrl);
        final ShareTask task = new ShareTask(getActivityContext(), params);

        if (!AccountUtils.isLoggedIn(getActivityContext(), false)) {
            new LoginPromptDialog(getActivityContext(), R.style.OMSMMCDialog, new ProgressHolder(this, task)).show();
        } else {

            task.start();
        }
    }

}
