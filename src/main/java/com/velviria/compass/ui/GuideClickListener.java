/*
 * The answer is the same whatever payType the dialog reports: NavigationUtils.openInstructions is
 * called with the activity, and payType is not consulted.
 */
package com.velviria.compass.ui;

import com.velviria.compass.utils.NavigationUtils;
import com.velviria.fengshui.pass.ui.dialog.MultiPayDialog;

/** The pay dialog's answer of FslpBasePayableActivity: it opens the help on the directions to buy. */
class GuideClickListener implements MultiPayDialog.PayCallback {
    private final FslpBasePayableActivity activity;

    GuideClickListener(FslpBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int payType) {
        NavigationUtils.openInstructions(activity);
    }
}
