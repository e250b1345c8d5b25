/*
 * On a negative index, flips LiuNianActivity's action bar between shown and hidden; palace indexes
 * are ignored, and so is a tap when there is no action bar.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import androidx.appcompat.app.ActionBar;

import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;

/**
 * A tap on the centre of the year chart shows or hides the action bar with the chart's menu.
 */
class MingPanEventHandler implements MingPanCallback {

    private final LiuNianActivity activity;

    MingPanEventHandler(LiuNianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGongSelected(int index) {
        // The bar is fetched on each tap, and isShowing decides the direction, so repeated taps
        // alternate between hiding and showing.
        ActionBar bar = activity.getSupportActionBar();
        if (index < 0 && bar != null) {
            if (bar.isShowing()) {
                bar.hide();
            } else {
                bar.show();
            }
        }
    }
}
