/*
 * On a click, passes the activity with its personInfo and calendar to payHelper.payMonth; the
 * fields are read when clicked, not when the listener is made.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;

/**
 * The unlock button of the month reading: starts the purchase of the month shown.
 */
class PayButtonListener implements View.OnClickListener {

    private final LiuYueYunChengActivity activity;

    PayButtonListener(LiuYueYunChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payHelper.payMonth(activity, activity.personInfo, activity.calendar);
    }
}
