/* Stand-in for the maker's SDK class oms.mmc.util.CommentUtils: whether the user has rated the app, kept in the preferences. */
package oms.mmc.util;

import android.content.Context;

public class CommentUtils {

    private static final String PREFS = "mmc_comment";

    public static boolean hasCommented(Context context, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("commented", defaultValue);
    }
}
