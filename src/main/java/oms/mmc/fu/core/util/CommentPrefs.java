/*
 * Reads and writes three values in the private fy_comment preferences. Each call looks the
 * preferences up again, and writes use apply, so they reach storage in the background.
 */
package oms.mmc.fu.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The rating prompt's state: whether the user rated the app, whether prompting is on, the open count. */
public class CommentPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fy_comment", Context.MODE_PRIVATE);
    }

    public static boolean isCommented(Context context) {
        return prefs(context).getBoolean("commented", false);
    }

    public static void setCommented(Context context, boolean commented) {
        prefs(context).edit().putBoolean("commented", commented).apply();
    }

    public static boolean isCommentEnabled(Context context) {
        // Prompting counts as on until false is stored under comment_enabled.
        return prefs(context).getBoolean("comment_enabled", true);
    }

    public static int getOpenCount(Context context) {
        return prefs(context).getInt("open_count", 0);
    }

    public static void increaseOpenCount(Context context) {
        // With nothing stored the count reads 0, so the first call stores 1.
        prefs(context).edit().putInt("open_count", getOpenCount(context) + 1).apply();
    }
}
