/*
 * Sets the light-status-bar flag on an activity's decor view; a null activity or window does
 * nothing.
 */
package oms.mmc.fastlist.util

import android.app.Activity
import android.view.View

/**
 * Status bar appearance.
 */
object StatusBarUtils {

    /** Dark status bar icons, for screens with a light top. */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
