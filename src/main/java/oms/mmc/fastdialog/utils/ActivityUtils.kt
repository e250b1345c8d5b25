/*
 * Answers true for a null, finishing or destroyed activity, so callers can skip showing dialogs.
 */
package oms.mmc.fastdialog.utils

import android.app.Activity

/**
 * Whether a dialog may still be shown over an activity.
 */
object ActivityUtils {

    /** True when there is no activity, or it is finishing or destroyed. */
    @JvmStatic
    fun isFinishing(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
