/*
 * Splits the rating prompt's state between two stores. Some values pass straight to AppDataPrefs;
 * the rest live in a private SharedPreferences file named fslp_comment_prefs. Many methods are
 * aliases that read or write the same underlying value, so setting one changes what its twins
 * report. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.velviria.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.fengshui.pass.utils.AppDataPrefs;

/**
 * The rating prompt's state on the old home screen. The first-comment, first-show, open-count and
 * last-shown values are the app's own (AppDataPrefs); the rest are kept here.
 */
public class CommentPrefs {

    /**
     * Opened on every call. Android keeps one instance per file name within a process, so every
     * method here sees the same values.
     */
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

    /**
     * Writes need_show_comment_dialog; setCommentPending writes the same key.
     */
    public static void setNeedShowCommentDialog(Context context, boolean need) {
        prefs(context).edit().putBoolean("need_show_comment_dialog", need).apply();
    }

    /**
     * Defaults to true, so the prompt counts as enabled until setCommentEnabled(false) or
     * setCommentOn(false) is called.
     */
    public static boolean isCommentEnabled(Context context) {
        return prefs(context).getBoolean("comment_enabled", true);
    }

    /**
     * setCommented writes this same comment_success key.
     */
    public static void setCommentSuccess(Context context, boolean success) {
        prefs(context).edit().putBoolean("comment_success", success).apply();
    }

    /** 0 until the free fengshui reading is granted for a comment, then the state given. */
    public static void setFreeFengshuiState(Context context, int state) {
        prefs(context).edit().putInt("free_fengshui_state", state).apply();
    }

    /** The free-fengshui offer shows only while none was granted. */
    public static boolean canShowFreeFengshuiDialog(Context context) {
        // Any state other than 0 closes the offer. For example, setFreeTimes(context, 1) makes
        // this method and its three aliases return false, and writing 0 opens the offer again.
        return prefs(context).getInt("free_fengshui_state", 0) == 0;
    }

    /** Whether the start guide is still to be shown: true until markGuideShown. */
    public static boolean needShowGuide(Context context) {
        // Defaults to false, so a fresh install reports the guide as needed until markGuideShown
        // writes true.
        return !prefs(context).getBoolean("guide_shown", false);
    }

    public static void markGuideShown(Context context) {
        prefs(context).edit().putBoolean("guide_shown", true).apply();
    }

    /** Whether the prompt may still show (the same switch as isCommentEnabled). */
    public static boolean isCommentOn(Context context) {
        return isCommentEnabled(context);
    }

    /**
     * Writes the same comment_enabled key as setCommentEnabled, so isCommentOn, isCommentEnabled
     * and AppUtils.isCommentDisabled all follow it.
     */
    public static void setCommentOn(Context context, boolean on) {
        setCommentEnabled(context, on);
    }

    public static void setCommentEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("comment_enabled", enabled).apply();
    }

    /** Whether the prompt is still to be shown (the same value as setNeedShowCommentDialog). */
    public static void setCommentPending(Context context, boolean pending) {
        setNeedShowCommentDialog(context, pending);
    }

    /** The time the prompt last showed, as "yyyy-MM-dd HH:mm:ss". */
    public static void setCommentDate(Context context, String time) {
        saveCommentDialogTime(context, time);
    }

    /**
     * Like setCommentDate, this goes through saveCommentDialogTime, so all three methods write the
     * same AppDataPrefs value.
     */
    public static void setCommentTime(Context context, String time) {
        saveCommentDialogTime(context, time);
    }

    /** The user closed the prompt without commenting. */
    public static void setCommentClosed(Context context, boolean closed) {
        prefs(context).edit().putBoolean("comment_closed", closed).apply();
    }

    public static void setCommented(Context context, boolean commented) {
        setCommentSuccess(context, commented);
    }

    /** A screen checked for the prompt: on the every-sixth-start rule the start is counted. */
    public static void recordCommentCheck(Context context) {
        // The open count changes only when isStartSix holds; it is then read and written back one
        // higher, so 5 becomes 6. Otherwise the call changes nothing.
        if (isStartSix(context)) {
            setStartCount(context, getStartCount(context) + 1);
        }
    }

    /**
     * getStartCount and setStartCount are the AppDataPrefs open-app count under another name.
     */
    public static int getStartCount(Context context) {
        return getOpenCount(context);
    }

    public static void setStartCount(Context context, int count) {
        setOpenCount(context, count);
    }

    /** A counted comment still owes the free reading. */
    public static void setNeedComment(Context context, boolean need) {
        prefs(context).edit().putBoolean("need_comment", need).apply();
    }

    public static int getCommentCount(Context context) {
        // Defaults to 0 when nothing is stored. It is kept in the local file, separate from the
        // open count.
        return prefs(context).getInt("comment_count", 0);
    }

    public static void setCommentCount(Context context, int count) {
        prefs(context).edit().putInt("comment_count", count).apply();
    }

    /** The free direction for a comment: granted once the state is set (setFreeTimes, setFreeCount). */
    public static void setFreeTimes(Context context, int times) {
        setFreeFengshuiState(context, times);
    }

    public static void setFreeCount(Context context, int count) {
        setFreeFengshuiState(context, count);
    }

    /** The free-direction offer shows only while none was granted. */
    public static boolean isFreeFangweiEnabled(Context context) {
        return canShowFreeFengshuiDialog(context);
    }

    public static boolean isFreeDialogEnabled(Context context) {
        return canShowFreeFengshuiDialog(context);
    }

    public static boolean isFreeFangweiAvailable(Context context) {
        return canShowFreeFengshuiDialog(context);
    }
}
