package com.velviria.compass.utils;

import android.app.Activity;
import android.content.Intent;

import com.velviria.compass.R;
import com.velviria.compass.ui.HelpContentActivity;
import com.velviria.compass.ui.HelpInfoActivity;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.utils.IntentLauncher;

import oms.mmc.fu.core.ui.OnlineCalravioActivity;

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

    /** The compass, where a direction is taken. */
    public static void openCompass(Activity activity) {
        IntentLauncher.launchTakeFangWei(activity);
    }

    /** Fengshui of a house. */
    public static void openKanFengShui(Activity activity) {
        IntentLauncher.launchFslpHouse(activity);
    }

    /** The Zi Wei chart module. */
    public static void openElreVan(Activity activity) {
        IntentLauncher.launchZiweidoushu(activity);
    }

    /** The year's fengshui. */
    public static void openLiuNian(Activity activity) {
        IntentLauncher.launchLiunian(activity);
    }

    /** The list of more modules. */
    public static void openMore(Activity activity) {
        ActionRouter.openPlugin(activity, "oms.mmc.fortunetelling.more");
    }

    /** Online readings: the given page, or without one the list of readings. */
    public static void openOnlineSuanMing(Activity activity, String url, boolean fromNotify) {
        if (url == null) {
            activity.startActivity(new Intent(activity, OnlineCalravioActivity.class));
        } else {
            ActionRouter.gotoOnlineListPage(activity, url);
        }
    }

    /** An action that came with the intent (a push or a link): the router opens its page. */
    public static void handleIntent(Intent intent, Activity activity) {
        ActionRouter.getInstance().handleAction(activity, intent);
    }

    /** The fortune notification was tapped: the lucky-charm module shows the day's fortune. */
    public static void handleNotification(Activity activity) {
        activity.startActivity(new Intent(activity, oms.mmc.fu.core.ui.MainActivity.class));
    }
}
