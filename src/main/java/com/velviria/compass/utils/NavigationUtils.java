package com.velviria.compass.utils;

import android.app.Activity;
import android.content.Intent;

import com.velviria.compass.R;
import com.velviria.compass.ui.HelpContentActivity;
import com.velviria.compass.ui.HelpInfoActivity;

import oms.mmc.app.WebBrowserActivity;

/** Opens the old compass app's screens. */
public class NavigationUtils {

    /** The guide pages of HelpContentActivity; type is its extra_tag (1 to 4). */
    public static void startHelpContent(Activity activity, int type) {
        Intent intent = new Intent(activity, HelpContentActivity.class);
        intent.putExtra("extra_tag", type);
        activity.startActivity(intent);
    }

    /** The instructions: the help list. */
    public static void openInstructions(Activity activity) {
        activity.startActivity(new Intent(activity, HelpInfoActivity.class));
    }

    /** The master's introduction page. */
    public static void openTeacherIntro(Activity activity) {
        WebBrowserActivity.openUrl(activity, activity.getString(R.string.fslp_teacher_intro_link));
    }

    /** The old app's home screen (com.velviria.fengshui.pass.ui.MainActivity), by name. */
    public static void startMain(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.velviria.fengshui.pass.ui.MainActivity");
        activity.startActivity(intent);
    }
}
