/*
 * Reads sizes from the context's display metrics. A null context or activity gives 0, except in
 * dp2px, which then returns the dp value truncated.
 */
package oms.mmc.fastlist.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Screen sizes in pixels for the list and dialog layouts.
 */
object ScreenUtils2 {

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val metrics = context?.resources?.displayMetrics ?: return dp.toInt()
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15.0 + 0.5, giving 15 px; 1 dp is
        // 1.5 + 0.5, giving 2 px.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    /** The height the app can use: the screen less the navigation bar (the status bar is included). */
    @JvmStatic
    fun getAvailableScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /** The whole display height, system bars included. */
    @JvmStatic
    fun getTotalScreenHeight(activity: Activity?): Int {
        if (activity == null) return 0
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        // Looks up the system's status_bar_height dimension, giving 0 when the lookup finds none.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The navigation bar's height when it takes room below the app, else 0. */
    @JvmStatic
    fun getVirtualBarHeightIfRoom(activity: Activity?): Int {
        if (activity == null) return 0
        // The real display height less the metrics height, never below 0: 2400 − 2270 gives 130
        // px.
        return (getTotalScreenHeight(activity) - getAvailableScreenHeight(activity))
            .coerceAtLeast(0)
    }
}
