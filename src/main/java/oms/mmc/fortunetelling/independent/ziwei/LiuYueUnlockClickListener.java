/*
 * On a click, hands the activity with its profile and date to payHelper.payMonth, reading the
 * fields at click time.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;

/**
 * The month reading button of a month not bought: starts the purchase of that month.
 */
class LiuYueUnlockClickListener implements View.OnClickListener {

    private final LiuYuePanActivity activity;

    LiuYueUnlockClickListener(LiuYuePanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payHelper.payMonth(activity, activity.profile, activity.date);
    }
}
