/*
 * Decodes an image into a Bitmap with Glide and hands the result to a caller-supplied callback,
 * either from a local file path or from a URL. Both methods use the same pattern: a one-off
 * SimpleTarget passes the decoded Bitmap on success and null on failure, so every callback must
 * handle a null argument.
 */
package com.velviria.sdk.resourceget.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

object BitmapLoader {

    fun loadBitmapFromFile(context: Context, filePath: String, callback: (Bitmap?) -> Unit) {
        // The path is not checked here, so a missing or unreadable file reaches the caller only
        // through onLoadFailed as callback(null).
        Glide.with(context).asBitmap().load(File(filePath)).into(object : SimpleTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)

                callback(null)
            }

            override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
            ) {
                callback(resource)
            }

        })

    }

    fun loadBitmapFromUrl(context: Context, requestUrl: String, callback: (Bitmap?) -> Unit) {
        // Same flow as loadBitmapFromFile, but Glide takes the string itself as its model, so a
        // failed request also arrives as null.
        Glide.with(context).asBitmap().load(requestUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)

                callback(null)
            }

            override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
            ) {
                callback(resource)
            }

        })

    }
}
