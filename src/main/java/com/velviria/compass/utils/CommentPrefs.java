package com.velviria.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.fengshui.pass.utils.AppDataPrefs;

/**
 * The rating prompt's state on the old home screen. The first-comment, first-show, open-count and
 * last-shown values are the app's own (AppDataPrefs); the rest are kept here.
 */
public class CommentPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fslp_comment_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isFirstComment(Context context) {
        return AppDataPrefs.isFirstComment(context);
    }

    public static void setFirstComment(Context context, boolean firstComment) {
        AppDataPrefs.saveFirstComment(context, firstComment);
    }

    public static boolean isFirstShowDialog(Context context) {
        return AppDataPrefs.isFirstShowDialog(context);
    }

    public static boolean isStartSix(Context context) {
        return AppDataPrefs.isStartSix(context);
    }

    public static int getOpenCount(Context context) {
        return AppDataPrefs.getOpenAppCount(context);
    }

    public static void setOpenCount(Context context, int count) {
        AppDataPrefs.saveOpenAppCount(context, count);
    }

    /** The prompt shows at most once in 24 hours. */
    public static boolean canShowCommentDialog(Context context) {
        return AppDataPrefs.isBeyond24Hours(context);
    }

    /** The time the prompt last showed, as "yyyy-MM-dd HH:mm:ss". */
    public static void saveCommentDialogTime(Context context, String time) {
        AppDataPrefs.saveLastShowCommentTime(context, time);
    }

    public static void setNeedShowCommentDialog(Context context, boolean need) {
        prefs(context).edit().putBoolean("need_show_comment_dialog", need).apply();
    }

    public static boolean isCommentEnabled(Context context) {
        return prefs(context).getBoolean("comment_enabled", true);
    }

    public static void setCommentSuccess(Context context, boolean success) {
        prefs(context).edit().putBoolean("comment_success", success).apply();
    }

    /** 0 until the free fengshui reading is granted for a comment, then the state given. */
    public static void setFreeFengshuiState(Context context, int state) {
        prefs(context).edit().putInt("free_fengshui_state", state).apply();
    }

    /** The free-fengshui offer shows only while none was granted. */
    public static boolean canShowFreeFengshuiDialog(Context context) {
        return prefs(context).getInt("free_fengshui_state", 0) == 0;
    }

    /** Whether the start guide is still to be shown: true until markGuideShown. */
    public static boolean needShowGuide(Context context) {
        return !prefs(context).getBoolean("guide_shown", false);
    }

    public static void markGuideShown(Context context) {
        prefs(context).edit().putBoolean("guide_shown", true).apply();
    }
}
