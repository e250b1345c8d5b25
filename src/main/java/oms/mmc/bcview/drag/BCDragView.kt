/*
 * Frame layout that inflates a draggable container from the config's layout, fetches items, and
 * shows one image at a time inside it. loadDragViewData rebuilds the children and applies gravity,
 * margins and drag flags before fetching. nextBanner needs both the stored activity and the list.
 * Clicks on the move layout advance with wrap-around. An optional close button hides the whole
 * view.
 */
package oms.mmc.bcview.drag

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import oms.mmc.bcview.R
import config.BCConfig
import config.DragViewConfig
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.layout.LayoutConfig
import oms.mmc.fast.base.nullsafe.safeLet
import oms.mmc.fast.base.resources.dp
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.repository.api.ModalFetcher
import oms.mmc.repository.dto.model.BCData

open class BCDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var dataList: MutableList<BCData>? = null
    private var moveLayout: MoveFrameLayout? = null
    private var imageView: ImageView? = null
    private var svgContainer: FrameLayout? = null
    private var closeView: ImageView? = null
    private var activity: Activity? = null
    private var index = 0
    /**
     * Shows dataList[index], advancing first when addIndex is true. The index wraps to 0 past the
     * end, so with 2 items a click at index 1 returns to 0. A null or empty list hides the view.
     */
    private fun nextBanner(config: DragViewConfig, addIndex: Boolean = true) {
        val activity = activity ?: return
        val list: MutableList<BCData>? = dataList
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        if (addIndex) {
            index++
        }
        if (index >= list.size) {
            index = 0
        }
        val data = list.getOrNull(index) ?: return
        config.listener?.onShow(data)
        // 设置实际大小
        data.getWidthDp(70.dp).safeLet(data.getHeightDp(70.dp)) { width, height ->
            imageView?.apply {
                // The image view and the svg container get the same size, so whichever one renders
                // covers the same area.
                layoutParams.width = width
                layoutParams.height = height
            }
            svgContainer?.apply {
                layoutParams.width = width
                layoutParams.height = height
            }
        }
        ImageLoaderManager.instance.imageLoader?.loadImageImmediate(
            activity,
            data.img,
            imageView,
            svgContainer
        )
        // adjustLocation is posted on whichever child is visible, so it runs after the size and
        // image changes above rather than immediately.
        if (imageView?.isVisible == true) {
            imageView?.post {
                moveLayout?.adjustLocation()
            }
        } else {
            svgContainer?.post {
                moveLayout?.adjustLocation()
            }
        }
        // Reassigned on every call, so the click always reports the item currently shown.
        moveLayout?.clickListener = View.OnClickListener {
            config.listener?.onClick(data)
            nextBanner(config)
        }
        // Visibility is set in both branches because the same close view is reused from one item
        // to the next.
        if (data.isCloseButtonShow) {
            closeView?.isVisible = true
            closeView?.setBackgroundResource(config.closeRes)
            closeView?.setOnClickDebouncing {
                config.listener?.onDismiss(data)
                // Hides the whole drag view, not only the current item.
                visibility = View.GONE
            }
        } else {
            closeView?.isVisible = false
        }
    }

    fun loadDragViewData(
        activity: Activity?,
        config: DragViewConfig
    ) {
        // Unlike the banner view, a missing activity hides this view.
        if (activity == null) {
            visibility = View.GONE
            return
        }
        this.activity = activity
        // Clearing the old children keeps repeated loads from stacking layouts, so the lookups
        // below find only the freshly inflated views.
        removeAllViews()
        LayoutInflater.from(context).inflate(config.layoutId, this, true)
        moveLayout = findViewById(R.id.vBCMoveFrameLayout)
        imageView = findViewById(R.id.vBCViewImage)
        svgContainer = findViewById(R.id.vBCViewSvgContainer)
        closeView = findViewById(R.id.vBCViewClose)
        moveLayout?.apply {
            isAttach = config.isAttach
            isDrag = config.isDrag
            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                gravity = config.gravity
                leftMargin = config.leftMargin
                topMargin = config.topMargin
                rightMargin = config.rightMargin
                bottomMargin = config.bottomMargin
            }
        }

        ModalFetcher.getBCData(
            BCConfig.IS_TEST,
            config.channel,
            config.timing,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) {
            dataList = it?.data?.list
            onDragDataChanged(dataList)
            nextBanner(config, false)
        }
    }

    protected open fun onDragDataChanged(list: MutableList<BCData>?) {}

    /**
     * Runs the LayoutConfig hook, if set, whenever child params are built from XML, as during the
     * inflate in loadDragViewData.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        LayoutConfig.beforeGenerateLayoutParams?.onGenerateLayoutParams()
        return super.generateLayoutParams(attrs)
    }
}
