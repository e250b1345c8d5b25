/*
 * Returns the screen width in pixels from the context's display metrics.
 */
package oms.mmc.adlib.util

import android.content.Context

object AdLibUtils {

    // 获取屏幕宽度
   fun  getScreenWidth(context: Context): Int {
        val dm = context.resources.displayMetrics
        return dm.widthPixels
    }
}
