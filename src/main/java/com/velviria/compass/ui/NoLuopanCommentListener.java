/*
 * Hands the stored context to RatingHelper.openRating. The dialog is not dismissed by this click
 * and is left as it was.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import oms.mmc.util.RatingHelper;

/** The comment button of the no-compass dialog of AbsOrientationActivity: opens the app's rating page. */
class NoLuopanCommentListener implements View.OnClickListener {
    private final Activity activity;
    private final Context context;

    NoLuopanCommentListener(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        RatingHelper.openRating(context);
    }
}
