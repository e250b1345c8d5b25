/*
 * Loads images into views through Glide, and for .svga URLs through an SVGA player, behind the
 * ImageLoader2 interface. Every method first returns when isFinishing reports the activity, and
 * the loading work runs inside safeLet with non-null activity, source and target. Most loads use
 * defaultImg as both placeholder and error image, and the immediate variant adds IMMEDIATE
 * priority. The suffix of a String url picks the path: loadImageOrGif and loadImageImmediate
 * switch on it, and loadImageImmediate shows either the image view or the svga container.
 */
package com.velviria.fengshui.lib_base.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import oms.mmc.fast.base.image.ImageLoader2
import oms.mmc.fast.base.nullsafe.safeLet
import oms.mmc.fastdialog.utils.ActivityUtils.isFinishing

class FastGlideImageLoader : ImageLoader2 {

    override fun preloadImage(activity: Activity?, preloadImage: Any?) {
        if (isFinishing(activity)) return

        // preload() only fills Glide's cache for the source and shows nothing, so a later load of
        // the same source can be served from that cache.
        safeLet(activity, preloadImage) { safeActivity: Activity, safePreloadImage ->
            Glide.with(safeActivity).load(safePreloadImage).apply(RequestOptions().priority(Priority.IMMEDIATE)).preload()
        }
    }

    override fun getCacheImageAsDrawable(activity: Activity?, preloadImage: Any?, callback: (Drawable) -> Unit) {
        if (isFinishing(activity)) return

        safeLet(activity, preloadImage) { safeActivity: Activity, safePreloadImage ->
            try {
                // submit().get() blocks the calling thread until Glide has the drawable. The
                // callback runs on that same thread, and it is skipped when the load or get()
                // throws.
                Glide.with(safeActivity)
                        .load(safePreloadImage)
                        .apply(RequestOptions().priority(Priority.IMMEDIATE))
                        .submit()
                        .get()
                        .apply {
                            callback.invoke(this)
                        }
            } catch (e: Exception) {
                // Failures are only logged under the class name, with empty text when the
                // exception has no message.
                Log.e(javaClass.simpleName, e.message ?: "")
            }
        }
    }

    override fun loadImageToRound(activity: Activity?, url: Any?, imageView: ImageView?, defaultImg: Int) {
        if (isFinishing(activity)) return

        safeLet(activity, url, imageView) { safeActivity: Activity, safeUrl, safeImageView ->
            if (safeUrl is String) {
                // Only String urls are handed on. Other sources, such as resource ids, are dropped
                // with no load and no placeholder.
                mmc.image.ImageLoader2.getInstance().loadUrlImageToRound(safeActivity, safeUrl, safeImageView, defaultImg)
            }
        }
    }

    override fun loadImageOrGif(activity: Activity?, url: Any?, imageView: ImageView?, defaultImg: Int) {
        if (isFinishing(activity)) return

        // The suffix check is case-sensitive and applies only to Strings: "a.gif" goes to loadGif,
        // while "a.GIF" or a non-String source goes to loadImage. Both callees repeat the
        // finishing check.
        if (url is String && url.endsWith(".gif")) {
            loadGif(activity, url, imageView, defaultImg)
        } else {
            loadImage(activity, url, imageView, defaultImg)
        }
    }

    override fun loadGif(activity: Activity?, url: Any?, imageView: ImageView?, defaultImg: Int) {
        if (isFinishing(activity)) return

        safeLet(activity, url, imageView) { safeActivity: Activity, safeUrl, safeImageView ->
            val option = RequestOptions().placeholder(defaultImg).error(defaultImg)
            // asGif() makes Glide decode the source as an animated GIF rather than choosing the
            // type itself.
            Glide.with(safeActivity)
                    .asGif()
                    .load(safeUrl)
                    .apply(option).into(safeImageView)
        }
    }

    override fun loadImage(activity: Activity?, url: Any?, imageView: ImageView?, defaultImg: Int) {
        if (isFinishing(activity)) return

        safeLet(activity, url, imageView) { safeActivity: Activity, safeUrl, safeImageView ->
            val option = RequestOptions().placeholder(defaultImg).error(defaultImg)
            Glide.with(safeActivity).load(safeUrl).apply(option).into(safeImageView)
        }
    }

    override fun loadImageImmediate(activity: Activity?, url: Any?, imageView: ImageView?, svgaView: FrameLayout?, defaultImg: Int) {
        if (isFinishing(activity)) return

        // Both suffix branches need svgaView as well as imageView; if either is null, the branch
        // does nothing.
        if (url is String && url.endsWith(".gif")) {
            safeLet(activity, url, imageView, svgaView) { safeActivity: Activity, safeUrl, safeImageView, safeSvgaView ->
                safeImageView.visibility = View.VISIBLE
                // Clearing first drops any SVGAImageView added by an earlier .svga call before the
                // container is hidden.
                safeSvgaView.removeAllViews()
                safeSvgaView.visibility = View.GONE
                val option = RequestOptions().placeholder(defaultImg).error(defaultImg).priority(Priority.IMMEDIATE)
                Glide.with(safeActivity).asGif().load(safeUrl).apply(option).into(safeImageView)
            }
        } else if (url is String && url.endsWith(".svga")) {
            safeLet(activity, url, imageView, svgaView) { safeActivity: Activity, safeUrl, safeImageView, safeSvgaView ->
                safeImageView.visibility = View.GONE
                // Removing old children before adding a new SVGAImageView keeps at most one player
                // view in the container across repeated calls.
                safeSvgaView.removeAllViews()
                safeSvgaView.visibility = View.VISIBLE

                val svgaImageView = SVGAImageView(safeActivity)
                safeSvgaView.addView(svgaImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val svgaAnimationPlayer = SVGAAnimationPlayer(safeActivity)
                // onStart sets the same visibilities again, so the container is shown and the
                // image hidden when playback begins. Completion and errors change nothing.
                svgaAnimationPlayer.playOnline(safeUrl, svgaImageView, object : SVGAAnimationPlayer.PlaybackListener {

                    override fun onStart() {
                        safeImageView.visibility = View.GONE
                        safeSvgaView.visibility = View.VISIBLE
                    }

                    override fun onComplete() {}

                    override fun onError() {}
                })
            }
        } else {
            // svgaView is optional here; when given, any container shown by an earlier .svga call
            // is cleared and hidden.
            safeLet(activity, url, imageView) { safeActivity: Activity, safeUrl, safeImageView ->
                safeImageView.visibility = View.VISIBLE
                svgaView?.removeAllViews()
                svgaView?.visibility = View.GONE
                val option = RequestOptions().placeholder(defaultImg).error(defaultImg).priority(Priority.IMMEDIATE)
                Glide.with(safeActivity).load(safeUrl).apply(option).into(safeImageView)
            }
        }
    }
}
