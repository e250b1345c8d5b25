/*
 * Only dismisses payDialog2 and leaves the activity open. GridItemListener checks the paid state
 * on every tap, so the rooms are judged afresh on the next tap.
 */
package com.velviria.compass.ui;

import android.view.View;

/** "Go to the reading" in FenxiFangweiActivity's paid dialog: the rooms are open now, the dialog closes onto them. */
class PaySuccessGoListener implements View.OnClickListener {
    private final FenxiFangweiActivity activity;

    PaySuccessGoListener(FenxiFangweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payDialog2.dismiss();
    }
}
