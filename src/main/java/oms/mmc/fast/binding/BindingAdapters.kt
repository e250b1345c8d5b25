/*
 * Static helpers the generated binding classes call. They set a debounced click listener, load an
 * image URL through Glide with an optional placeholder, show HTML as text and toggle visibility.
 */
package oms.mmc.fast.binding

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import oms.mmc.fast.base.resources.setOnClickDebouncing

/**
 * The binding adapters that the data-binding classes call: a debounced click, an image by URL, HTML
 * text and visibility.
 */
object BindingAdapters {

    @JvmStatic
    fun onClickWithDebouncing(view: View, listener: View.OnClickListener?) {
        view.setOnClickDebouncing(listener)
    }

    /**
     * Loads url into the view through Glide; placeHolder (0 for none) shows while it loads, when it
     * fails and when there is no url.
     */
    @JvmStatic
    fun loadImage(view: ImageView, context: Context?, url: String?, placeHolder: Int) {
        // A null or empty url makes no request. The placeholder is set directly, or the view is
        // left as it is when placeHolder is 0.
        if (url.isNullOrEmpty()) {
            if (placeHolder != 0) view.setImageResource(placeHolder)
            return
        }
        // Falls back to the view's own context when none is passed.
        val request = Glide.with(context ?: view.context).load(url)
        if (placeHolder != 0) {
            request.placeholder(placeHolder).error(placeHolder).into(view)
        } else {
            request.into(view)
        }
    }

    @JvmStatic
    fun setFromHtml(view: TextView, html: String?) {
        view.text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    @JvmStatic
    fun visible(view: View, visible: Boolean) {
        // false gives GONE, so the view takes no room in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
