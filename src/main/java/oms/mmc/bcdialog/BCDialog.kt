/*
 * Shows a centered popup built from a BCData record and a BCConfig. showNow hands the dialog to an
 * XPopup builder that uses the record's dismiss flags. In q, the image area is capped to the
 * screen, the image is loaded and clicks are wired. Image clicks report onClick and close, while
 * the close button reports onDismiss and closes. The close button's side, size and icon come from
 * keys in the record's extend JSON, which optExtend parses once and caches on data.json.
 */
package oms.mmc.bcdialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.layout.LayoutConfig
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.fastlist.util.ScreenUtils2
import oms.mmc.repository.api.json.JsonExtras
import oms.mmc.repository.dto.model.BCData
import org.json.JSONObject

@SuppressLint("ViewConstructor")
open class BCDialog(var activity: FragmentActivity, var config: BCConfig, var data: BCData) :
    CenterPopupView(activity) {

    /**
     * Pixel sizes computed in q after the height cap and applied to both the image and its
     * container; subclasses can read them.
     */
    protected var widthDP = 0
    protected var heightDP = 0
    private var onShowCallback: (() -> Unit)? = null

    /**
     * The image and its container share this listener, so both report the same click. isClickImage
     * is set before onClick runs, so the listener can already read it.
     */
    private val onClickListener = View.OnClickListener {
        config.isClickImage = true
        config.listener?.onClick(data)
        dismiss()
    }

    fun setOnShowCallback(showCallback: (() -> Unit)?) {
        onShowCallback = showCallback
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        // The optional global hook runs before every layout-params generation; a null hook is
        // skipped.
        LayoutConfig.beforeGenerateLayoutParams?.onGenerateLayoutParams()
        return super.generateLayoutParams(attrs)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_background_control
    }

    /**
     * Reads [key] from the extend JSON of [data], parsing the extend string on first use.
     * Returns null when there is no extend data or it cannot be parsed.
     */
    private fun optExtend(key: String): Any? {
        // A holder is created if absent so that the parsed JSONObject can be cached on it and
        // later keys reuse one parse.
        if (data.json == null) {
            data.json = JsonExtras()
        }
        val json = data.json ?: return null
        val extendStr = data.extendStr ?: return null
        if (TextUtils.isEmpty(extendStr)) {
            return null
        }
        // A parse error returns null and leaves extendJson unset, so the next call tries to parse
        // again. A missing key also gives null from opt.
        return try {
            if (json.extendJson == null) {
                json.extendJson = JSONObject(extendStr)
            }
            json.extendJson?.opt(key)
        } catch (e: Exception) {
            null
        }
    }

    // Sizes the background image and sets up the close button.
    override fun q() {
        super.q()
        config.listener?.onShow(data)
        val vDialogBg = findViewById<ImageView>(R.id.vDialogBg)
        var vDialogClose = findViewById<ImageView>(R.id.vDialogClose)
        var vDialogLeftClose = findViewById<ImageView>(R.id.vDialogLeftClose)
        var vDialogRightClose = findViewById<ImageView>(R.id.vDialogRightClose)
        val container = findViewById<FrameLayout>(R.id.vDialogSvgContainer)
        val maxWidth = 345.getDp()
        widthDP = data.getWidthDp(maxWidth)
        heightDP = data.getHeightDp(345.getDp())
        // Height is capped at 0.8 of the available screen height, keeping the aspect ratio. For
        // example, 600x1000 with a cap of 800 becomes 600*800/1000 = 480 wide and 800 high.
        val maxHeight = ScreenUtils2.getAvailableScreenHeight(activity) * 0.8f
        if (heightDP > maxHeight) {
            widthDP = (widthDP * maxHeight / heightDP).toInt()
            heightDP = maxHeight.toInt()
        }
        vDialogBg.layoutParams.width = widthDP
        vDialogBg.layoutParams.height = heightDP
        container.layoutParams.width = widthDP
        container.layoutParams.height = heightDP


        ImageLoaderManager.getInstance().getImageLoader()?.loadImageImmediate(activity, data.img, vDialogBg, container)
        vDialogBg.setOnClickDebouncing(onClickListener)
        container.setOnClickDebouncing(onClickListener)

        if (data.isCloseButtonShow) {
            // Only JSON booleans count; a string such as "true" fails the cast and becomes false.
            // When both flags are true, the left button wins.
            val showLeftClose = optExtend("showLeftClose") as? Boolean ?: false
            val showRightClose = optExtend("showRightClose") as? Boolean ?: false

            // extend中的closeWidth和closeHeight可配置关闭按钮宽高，不配置默认关闭按钮宽高25dp
            // 示例："extend": {
            //          "showLeftClose": true,
            //          "showRightClose": false,
            //          "closeWidth": 25,
            //          "closeHeight": 25,
            //          "closeUrl": ""
            //      }
            val closeWidth = (optExtend("closeWidth") as? Int ?: 25).getDp()
            // Only integer JSON values are used. A value like 25.5 parses as a Double, fails the
            // cast and falls back to 25.
            val closeHeight = (optExtend("closeHeight") as? Int ?: 25).getDp()

            if (showLeftClose) {
                vDialogClose.visibility = View.GONE
                vDialogLeftClose.visibility = View.VISIBLE
                vDialogRightClose.visibility = View.INVISIBLE

                // An INVISIBLE view still takes layout space, so the hidden opposite button gets
                // the same size as the shown one.
                vDialogRightClose.layoutParams.width = closeWidth
                vDialogRightClose.layoutParams.height = closeHeight
                // vDialogClose is rebound to the visible button, so the size, icon and click
                // handler set below apply to it.
                vDialogClose = vDialogLeftClose
            } else if (showRightClose) {
                vDialogClose.visibility = View.GONE
                vDialogLeftClose.visibility = View.INVISIBLE
                vDialogRightClose.visibility = View.VISIBLE

                vDialogLeftClose.layoutParams.width = closeWidth
                vDialogLeftClose.layoutParams.height = closeHeight
                vDialogClose = vDialogRightClose
            } else {
                vDialogClose.visibility = View.VISIBLE
                vDialogLeftClose.visibility = View.GONE
                vDialogRightClose.visibility = View.GONE
            }

            vDialogClose.layoutParams.width = closeWidth
            vDialogClose.layoutParams.height = closeHeight

            // 读取extendJson中的closeUrl字段加载关闭按钮图标（为空则加载默认图）
            val closeUrl = optExtend("closeUrl") as? String ?: ""
            // An empty, missing or non-string closeUrl uses config.closeRes directly; otherwise
            // closeRes is also passed to the loader.
            if (TextUtils.isEmpty(closeUrl)) {
                vDialogClose.setImageResource(config.closeRes)
            } else {
                ImageLoaderManager.getInstance().getImageLoader()?.loadImage(activity, closeUrl, vDialogClose, config.closeRes)
            }

            // Unlike image clicks, this path reports onDismiss and leaves isClickImage untouched.
            vDialogClose.setOnClickDebouncing {
                config.listener?.onDismiss(data)
                dismiss()
            }
        } else {
            vDialogClose.visibility = View.GONE
            vDialogRightClose.visibility = View.GONE
        }
    }

    override fun showNow() {
        // Back-press and outside-touch dismissal follow the record's own flags rather than the
        // config.
        XPopup.Builder(getContext())
            .dismissOnBackPressed(data.isDismissOnBackPressed)
            .dismissOnTouchOutside(data.isDismissOnTouchOutside)
            .asCustom(this)
            .show()
    }

    // Invokes the callback set through setOnShowCallback.
    override fun t() {
        super.t()
        onShowCallback?.let { it() }
    }
}
