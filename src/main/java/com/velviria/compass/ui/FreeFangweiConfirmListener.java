/*
 * Records the taken free direction in two places: the free_fangwei preference, which outlasts the
 * activity, and the activity's freeFangweiUnlocked field for the screen that is open now.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/** "Take it" in the free-direction dialog of FslpBasePayableActivity: the free direction is taken and unlocked here. */
class FreeFangweiConfirmListener implements View.OnClickListener {
    private final FslpBasePayableActivity activity;
    private final SharedPreferences prefs;
    private final Dialog dialog;

    FreeFangweiConfirmListener(FslpBasePayableActivity activity, SharedPreferences prefs, Dialog dialog) {
        this.activity = activity;
        this.prefs = prefs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // apply writes to disk in the background. The field set on the next line takes effect in
        // this activity at once.
        prefs.edit().putBoolean("free_fangwei", true).apply();
        activity.freeFangweiUnlocked = true;
    }
}
