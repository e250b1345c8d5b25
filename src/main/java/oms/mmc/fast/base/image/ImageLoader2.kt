/*
 * Declares the image-loading operations the app calls through ImageLoaderManager. Each method
 * takes a nullable Activity, a source typed Any? and usually an ImageView, so callers can pass
 * whatever they hold. delayMS defaults to 0 everywhere it appears.
 */
package oms.mmc.fast.base.image

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView

interface ImageLoader2 {
    fun loadImage(activity: Activity?, url: Any?, view: ImageView?, delayMS: Int = 0)

    fun loadImageToRound(activity: Activity?, url: Any?, view: ImageView?, delayMS: Int = 0)

    fun loadGif(activity: Activity?, url: Any?, view: ImageView?, delayMS: Int = 0)

    fun preloadImage(activity: Activity?, url: Any?)

    fun loadImageImmediate(activity: Activity?, url: Any?, view: ImageView?, vgLoading: FrameLayout? = null, delayMS: Int = 0)

    fun loadImageOrGif(activity: Activity?, url: Any?, imageView: ImageView?, delayMS: Int = 0)

    /**
     * Hands the cached image back through func instead of returning it.
     */
    fun getCacheImageAsDrawable(
        activity: Activity?,
        url: Any?,
        func: (drawable: Drawable) -> Unit
    )
}
