/*
 * Goes back by finishing the current activity, so the screen shown next is whatever lies beneath
 * it in the back stack.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.view.View;

/** The "fix the facing" button of ShowPicture: back to the camera view. */
class DinZuoXiangListener implements View.OnClickListener {
    private final Activity activity;

    DinZuoXiangListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
