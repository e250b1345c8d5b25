/*
 * Only a negative index, the tap on the chart's centre, reaches LiuYuePanActivity.toggleActionBar;
 * any palace index of zero or more is ignored.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;

/**
 * A tap on the centre of the month chart shows or hides the action bar and the month buttons.
 */
class LiuYueMingPanCallback implements MingPanCallback {

    private final LiuYuePanActivity activity;

    LiuYueMingPanCallback(LiuYuePanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGongSelected(int index) {
        if (index < 0) {
            activity.toggleActionBar();
        }
    }
}
