/*
 * Only a negative index calls LiuRiPanActivity.toggleActionBar; any palace index of zero or more
 * is ignored.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;

/**
 * A tap on the centre of the day chart shows or hides the action bar and the day buttons.
 */
class LiuRiMingPanCallback implements MingPanCallback {

    private final LiuRiPanActivity activity;

    LiuRiMingPanCallback(LiuRiPanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGongSelected(int index) {
        if (index < 0) {
            activity.toggleActionBar();
        }
    }
}
