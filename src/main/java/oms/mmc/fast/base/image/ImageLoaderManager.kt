/*
 * Holds one shared ImageLoaderManager whose imageLoader slot stays null until some caller assigns
 * a loader.
 */
package oms.mmc.fast.base.image

class ImageLoaderManager {
    /**
     * JvmName keeps this getter from clashing with getImageLoader below on the JVM.
     */
    @get:JvmName("imageLoaderValue")
    var imageLoader: ImageLoader2? = null

    fun getImageLoader(): ImageLoader2? = imageLoader

    companion object {
        @get:JvmName("instanceValue")
        val instance: ImageLoaderManager = ImageLoaderManager()

        @JvmStatic
        fun getInstance(): ImageLoaderManager = instance
    }
}
