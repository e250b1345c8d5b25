/*
 * Shows each banner item as a full-size, center-cropped ImageView loaded through the shared image
 * loader, with rounded corners on API 21 and above. onCreateHolder builds the view and onBindView
 * loads whatever getPath returns for the item. By default getPath returns the item itself, and
 * subclasses override it to map an item to a path. updateData replaces the items in place.
 */
package oms.mmc.bcpage.adapter

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.multitype.MultiTypeHolder

/**
 * 自定义场景运营位的 Adapter
 */
open class BCPageAdapter<T> : BannerAdapter<T, MultiTypeHolder> {

    /**
     * 圆角大小，默认 8 dp
     */
    private var radius: Float = 8f

    constructor(list: List<T>?) : this(list, 8f)

    constructor(list: List<T>?, radius: Float) : super(list) {
        this.radius = radius
    }

    protected open fun getPath(data: T?): Any? {
        return data
    }

    /**
     * Both casts use as?, so a non-Activity context or a non-ImageView item view reaches the
     * loader as null.
     */
    override fun onBindView(holder: MultiTypeHolder?, data: T?, position: Int, size: Int) {
        ImageLoaderManager.instance.imageLoader?.loadImageOrGif(
            holder?.context as? Activity,
            getPath(data),
            holder?.itemView as? ImageView
        )
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): MultiTypeHolder {
        val imageView = ImageView(parent.context)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = lp
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // radius is in dp and converted with getDp; below API 21 the corners stay square.
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(imageView, radius.getDp())
        }
        return MultiTypeHolder(imageView)
    }

    fun updateData(list: List<T>?) {
        // A null list is ignored and keeps the current items, while an empty list clears them.
        if (list != null) {
            mDatas.clear()
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }
}
