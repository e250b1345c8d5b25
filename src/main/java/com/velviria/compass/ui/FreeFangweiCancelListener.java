/*
 * Only dismisses the dialog. Neither the free_fangwei preference nor the activity's
 * freeFangweiUnlocked field is changed by this click.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.view.View;

/** "Not now" in the free-direction dialog of FslpBasePayableActivity. */
class FreeFangweiCancelListener implements View.OnClickListener {
    private final FslpBasePayableActivity activity;
    private final Dialog dialog;

    FreeFangweiCancelListener(FslpBasePayableActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
