/*
 * Two thin wrappers. init hands the context to the SDK's launch hook, and isCommentDisabled
 * inverts CommentPrefs' comment_enabled flag, which reads true until it is set otherwise.
 */
package com.velviria.compass.utils;

import android.content.Context;

/** The old compass app's start-up and rating helpers. */
public class AppUtils {

    /** Marks the first start of this install (the SDK's launch record). */
    public static void init(Context context) {
        oms.mmc.util.AppUtils.initOnLaunch(context);
    }

    /** Whether the rating prompt is switched off. */
    public static boolean isCommentDisabled(Context context) {
        return !CommentPrefs.isCommentEnabled(context);
    }
}
