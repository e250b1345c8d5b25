/*
 * Passes the picture's degree through getBaZhai to get a house type, then through getFangWei to
 * get its positions, and stores them in the activity's fangWeiArray. This click starts nothing
 * else.
 */
package com.velviria.compass.ui;

import android.view.View;

import com.velviria.fengshui.pass.direction.DirectionUtils;

/** A button of ShowPicture: works out the positions of the house whose facing is the picture's degree. */
class EnterListener implements View.OnClickListener {
    private final ShowPicture activity;

    EnterListener(ShowPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fangWeiArray = DirectionUtils.getFangWei(DirectionUtils.getBaZhai(activity.degree));
    }
}
