/*
 * Static launch helpers that keep no state between calls: each method starts one screen from the
 * given activity. It does so by an explicit intent with extras, by class name, or by handing off
 * to IntentLauncher or ActionRouter. Screens read shared keys (extra_tag, extra_data, extra_data_1
 * and on, extra_pinglun, extra_come_from, is2005) back by name. The type stored under a key
 * differs by target screen, so the extras put here and the reads in the receiving screen must
 * change together.
 */
package com.velviria.compass.utils;

import android.app.Activity;
import android.content.Intent;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.compass.ui.FengshuiRecordActivity;
import com.velviria.compass.ui.FenxiDianpingActivity;
import com.velviria.compass.ui.FenxiFangweiActivity;
import com.velviria.compass.ui.FenxiLiunianActivity;
import com.velviria.compass.ui.FslpMyOrder;
import com.velviria.compass.ui.HelpContentActivity;
import com.velviria.compass.ui.HelpInfoActivity;
import com.velviria.compass.ui.JianzhuActivity;
import com.velviria.compass.ui.LiuNianActivity;
import com.velviria.compass.ui.ShiJingActivity;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.utils.IntentLauncher;

import oms.mmc.fu.core.ui.OnlineCalravioActivity;

import oms.mmc.app.WebBrowserActivity;

/** Opens the old compass app's screens. */
public class NavigationUtils {

    /** The guide pages of HelpContentActivity; type is its extra_tag (1 to 4). */
    public static void startHelpContent(Activity activity, int type) {
        // type is passed through unchecked.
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
        // The page address comes from a string resource, so changing the page needs no code
        // change; WebBrowserActivity opens it.
        WebBrowserActivity.openUrl(activity, activity.getString(R.string.fslp_teacher_intro_link));
    }

    /** The old app's home screen (com.velviria.fengshui.pass.ui.MainActivity), by name. */
    public static void startMain(Activity activity) {
        Intent intent = new Intent();
        // Naming the class by string avoids a compile-time link to it; if no such activity is
        // declared, startActivity throws ActivityNotFoundException at run time instead of the
        // build failing.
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

    /** The year's fengshui: the yearly chart of the directions. */
    public static void openLiuNian(Activity activity) {
        activity.startActivity(new Intent(activity, LiuNianActivity.class));
    }

    /** The list of more modules. */
    public static void openMore(Activity activity) {
        // The plugin is picked by a package-style id string that ActionRouter resolves.
        ActionRouter.openPlugin(activity, "oms.mmc.fortunetelling.more");
    }

    /** Online readings: the given page, or without one the list of readings. */
    public static void openOnlineSuanMing(Activity activity, String url, boolean fromNotify) {
        // Only null picks the list; an empty string is not null and still goes to the router.
        if (url == null) {
            activity.startActivity(new Intent(activity, OnlineCalravioActivity.class));
        } else {
            ActionRouter.gotoOnlineListPage(activity, url);
        }
    }

    /** An action that came with the intent (a push or a link): the router opens its page. */
    public static void handleIntent(Intent intent, Activity activity) {
        // The work goes to ActionRouter's shared instance, which gets both the activity to start
        // from and the intent that carries the action.
        ActionRouter.getInstance().handleAction(activity, intent);
    }

    /** The fortune notification was tapped: the lucky-charm module shows the day's fortune. */
    public static void handleNotification(Activity activity) {
        // The class is named in full: it is the lucky-charm module's MainActivity, not the home
        // screen that startMain opens by name.
        activity.startActivity(new Intent(activity, oms.mmc.fu.core.ui.MainActivity.class));
    }

    /** The old app's home screen (the same as startMain). */
    public static void startHome(Activity activity) {
        startMain(activity);
    }

    /**
     * A third name for the same call; startHome and goHome both end in startMain.
     */
    public static void goHome(Activity activity) {
        startMain(activity);
    }

    /** The list of saved house records. */
    public static void openRecord(Activity activity) {
        activity.startActivity(new Intent(activity, FengshuiRecordActivity.class));
    }

    /** A saved house record: its house analysis at the record's degree. */
    public static void openRecord(Activity activity, float degree, String orderId, String fangwei, boolean comment) {
        // Forwards unchanged, so opening a saved record and starting a fresh analysis reach
        // JianzhuActivity with the same four extras.
        startAnalysis(activity, degree, orderId, fangwei, comment);
    }

    /** The house analysis (bagua of the door) of a degree; orderId names its record, comment says it came from the rating prompt. */
    public static void startAnalysis(Activity activity, float degree, String orderId, String fangwei, boolean comment) {
        Intent intent = new Intent(activity, JianzhuActivity.class);
        // extra_data holds a float here, while the other startAnalysis overload puts a String and
        // openGuaAnalysis a FangWei under the same key, so each screen must read it with its own
        // type.
        intent.putExtra("extra_data", degree);
        intent.putExtra("extra_data_1", orderId);
        intent.putExtra("extra_data_2", fangwei);
        intent.putExtra("extra_pinglun", comment);
        activity.startActivity(intent);
    }

    /** A house owner's reading for a house facing the direction fangxiang (a FangXiang value). */
    public static void startAnalysis(Activity activity, String name, int year, int month, int day, int hour, int sex, int fangxiang, String dateText, boolean flag) {
        // Nine extras in a fixed order: extra_data is the name, extra_data_1 to extra_data_5 the
        // year, month, day, hour and sex, extra_data_6 the facing direction, extra_data_7 the date
        // text and extra_data_8 the flag.
        Intent intent = new Intent(activity, FenxiDianpingActivity.class);
        intent.putExtra("extra_data", name);
        intent.putExtra("extra_data_1", year);
        intent.putExtra("extra_data_2", month);
        intent.putExtra("extra_data_3", day);
        intent.putExtra("extra_data_4", hour);
        intent.putExtra("extra_data_5", sex);
        intent.putExtra("extra_data_6", fangxiang);
        intent.putExtra("extra_data_7", dateText);
        intent.putExtra("extra_data_8", flag);
        activity.startActivity(intent);
    }

    /** A house owner whose house direction is still to be taken: the compass takes it first. */
    public static void startAnalysis(Activity activity, String name, int year, int month, int day, int hour, int sex, String dateText, boolean flag) {
        // This overload differs from the one above only by the missing int fangxiang, so leaving
        // out that argument sends the user into the compass flow instead of FenxiDianpingActivity.
        IntentLauncher.launchZhaizhuFenxi(activity, name, year, month, day, hour, sex, dateText, flag);
    }

    /** The camera view of a house (tag: TagUtils' analysis type and direction mode). */
    public static void startLiveAction(Activity activity, int tag, float degree, CommonData.FangWei fangWei, boolean comment, String from) {
        Intent intent = new Intent(activity, ShiJingActivity.class);
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_data", degree);
        // FangWei is an enum, so it goes in as a Serializable extra and must be read back with
        // getSerializableExtra and a cast.
        intent.putExtra("extra_data_1", fangWei);
        intent.putExtra("extra_pinglun", comment);
        // from is put as given; a null makes the extra present but null.
        intent.putExtra("extra_come_from", from);
        activity.startActivity(intent);
    }

    /** The camera view of a year's directions; it saves no record. */
    public static void startLiveActionForYear(Activity activity, int tag, float degree, CommonData.FangWei fangWei, int year) {
        Intent intent = new Intent(activity, ShiJingActivity.class);
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_data", degree);
        intent.putExtra("extra_data_1", fangWei);
        // The year goes under is2005, the same key that openFangWeiAnalysis uses.
        intent.putExtra("is2005", year);
        // liulian is put as false, and neither extra_pinglun nor extra_come_from is set, unlike in
        // startLiveAction.
        intent.putExtra("liulian", false);
        activity.startActivity(intent);
    }

    /** The reading of one of the eight positions (FangWei) of a house whose door faces degree. */
    public static void openGuaAnalysis(Activity activity, CommonData.FangWei fangWei, float degree, boolean free, String from) {
        Intent intent = new Intent(activity, FenxiFangweiActivity.class);
        intent.putExtra("extra_data", fangWei);
        intent.putExtra("extra_data_1", degree);
        intent.putExtra("extra_free_fangwei", free);
        intent.putExtra("extra_come_from", from);
        activity.startActivity(intent);
    }

    /** The yearly reading of a direction. */
    public static void openFangWeiAnalysis(Activity activity, CommonData.FangXiang fangXiang, int year) {
        Intent intent = new Intent(activity, FenxiLiunianActivity.class);
        // FangXiang goes in as a Serializable extra, as FangWei does elsewhere.
        intent.putExtra("extra_data", fangXiang);
        intent.putExtra("is2005", year);
        activity.startActivity(intent);
    }

    /** The bazi module. */
    public static void openBazi(Activity activity) {
        IntentLauncher.launchBazipaipan(activity);
    }

    /** The orders of the old app. */
    public static void goPaymentOrderListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FslpMyOrder.class));
    }
}
