/*
 * Shows a title-less, centred dialog that spans the screen width minus side padding, with a tips
 * text and cancel and confirm buttons. The constructor inflates the layout, sets the window
 * attributes and sets the content view before any button is touched. The chained setters then
 * replace the button handlers and labels and return the same dialog. Every button handler
 * dismisses the dialog before running the caller's listener.
 */
package oms.mmc.adlib.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import oms.mmc.adlib.R

class DownloadConfirmDialog : Dialog {

    /**
     * These getters call findViewById on every access, so they find the views only after
     * setContentView has run in the constructor.
     */
    private val btnCancel: TextView get() = findViewById(R.id.btnCancel)
    private val btnConfirm: TextView get() = findViewById(R.id.btnConfirm)
    private val tvTips: TextView get() = findViewById(R.id.tvTips)

    constructor(context: Context) : super(context, R.style.AdLibDialog_Base) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adlib_dialog_download_confirm, null)
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置左右边距
        val padding = dpToPx(30f)
        window?.decorView?.setPadding(padding, 0, padding, 0)

        // MATCH_PARENT width with WRAP_CONTENT height lets the side padding, not a fixed size,
        // decide how wide the dialog is.
        val layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            window!!.attributes = layoutParams
        }
        setContentView(view)


        // By default, cancel only dismisses; setCancelListener replaces this handler.
        btnCancel.setOnClickListener {
            dismiss()
        }
        // Outline clipping needs API 21. On older devices the corners stay square, and the click
        // handler above is already in place.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        // 设置圆角
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Reads the view's current size each time the outline is asked for, so the rounded
                // corners follow the laid-out size.
                outline.setRoundRect(0, 0, view.width, view.height, dpToPx(10f).toFloat())
            }
        }
        view.clipToOutline = true
    }

    /**
     * Uses the system display density rather than the context's. Adding 0.5 rounds to the nearest
     * pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private fun dpToPx(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Calls dismiss first, then the listener. If no label is given, the confirm button shows the
     * default confirm string.
     */
    fun setConfirmListener(listener: View.OnClickListener, @StringRes text : Int = R.string.adlib_dialog_confirm): DownloadConfirmDialog {
        btnConfirm.setOnClickListener {
            dismiss()
            listener.onClick(it)
        }
        btnConfirm.setText(text)
        return this
    }

    fun setCancelListener(listener: View.OnClickListener, @StringRes text : Int = R.string.adlib_dialog_cancel): DownloadConfirmDialog {
        btnCancel.setOnClickListener {
            dismiss()
            listener.onClick(it)
        }
        btnCancel.setText(text)
        return this
    }

    fun setTips(tips: String): DownloadConfirmDialog {
        tvTips.setText(tips)
        return this
    }

}
