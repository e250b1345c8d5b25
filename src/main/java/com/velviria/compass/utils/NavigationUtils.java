package com.velviria.compass.utils;

import android.app.Activity;
import android.content.Intent;

import com.velviria.compass.ui.HelpContentActivity;

/** Opens the old compass app's screens. */
public class NavigationUtils {

    /** The guide pages of HelpContentActivity; type is its extra_tag (1 to 4). */
    public static void startHelpContent(Activity activity, int type) {
        Intent intent = new Intent(activity, HelpContentActivity.class);
        intent.putExtra("extra_tag", type);
        activity.startActivity(intent);
    }
}
