/*
 * Shows a full-screen, transparent dialog with a support account number read from ConfigManager
 * and a button that copies it. onCreate loads the number into wechatNumber, and onCreateView
 * styles the dialog window and inflates the layout. onActivityCreated runs after both, puts the
 * number into the text view and connects the button to onClick.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.utils.AppHelper
import oms.mmc.config.ConfigManager

/**
 * Description: 复制微信
 *
 */
class CopyWechatDialog:DialogFragment(),View.OnClickListener {

    /**
     * Null until onCreate runs; a null value leaves the text view empty.
     */
    private var wechatNumber: String?=null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.copy_btn).setOnClickListener (this)
        requireView().findViewById<TextView>(R.id.wechat_number).text=wechatNumber
    }

    override fun onClick(v: View?) {
        // Compares by identity with the button in the current view, so a click from any other view
        // does nothing.
        if (v == view?.findViewById<View>(R.id.copy_btn)) {
            // Copies the text shown on screen, trimmed, rather than the field, then calls openWX
            // and closes the dialog.
            AppHelper.getInstance().copyToSystem(activity,
                requireView().findViewById<TextView>(R.id.wechat_number).text.toString().trim())
            AppHelper.getInstance().openWX(getActivity())
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取要展示的微信号
        wechatNumber= ConfigManager.getInstance().getKey(context, "copy_wechat_dialog", "example_support")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog object already exists here, so its window is styled before the inflated
        // layout is attached; the no-title feature has to be requested before the dialog's content
        // is set.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val win: Window = dialog!!.getWindow()!!
        win.setBackgroundDrawableResource(R.color.transparent)
        win.getDecorView().setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = win.getAttributes()
        lp.gravity = Gravity.CENTER
        // With full width, full height and dimAmount 0, nothing behind the dialog is darkened, and
        // the inflated layout alone decides what is drawn.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.dimAmount =0f
        win.setAttributes(lp)
        return inflater.inflate(R.layout.dialog_copy_weichat, container, false)
    }
}
