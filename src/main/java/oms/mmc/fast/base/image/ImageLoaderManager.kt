package oms.mmc.fast.base.image

class ImageLoaderManager {
    /**
     * Null until the app assigns one; callers must handle null.
     */
    var imageLoader: ImageLoader2? = null

    companion object {
        @JvmStatic
        val instance: ImageLoaderManager = ImageLoaderManager()
    }
}
