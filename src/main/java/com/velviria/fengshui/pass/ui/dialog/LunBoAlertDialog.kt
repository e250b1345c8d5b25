package com.velviria.fengshui.pass.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.constants.AppConstants
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.bean.LunBoBean
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.view.ResizableImageView
import mmc.image.ImageLoader2
import mmc.image.ImageLoadCallback
import oms.mmc.app.baziyunshi.dialog.DismissibleDialogFragment
import oms.mmc.app.baziyunshi.purchase.PayHelper
import oms.mmc.config.ConfigManager
import elrevan.plug.util.PersonHolder
import java.io.ByteArrayOutputStream
import java.util.ArrayList

/**
 * Shows the entries parsed from the "fslp_cp_alert" config one at a time. It skips entries already
 * paid for and unsupported actions, stops after maxCount positions, and dismisses itself when
 * nothing is left to show.
 */
class LunBoAlertDialog : DismissibleDialogFragment(), View.OnClickListener, ImageLoadCallback, Animator.AnimatorListener {
    private var lunBoBean: LunBoBean? = null
    /**
     * Index into lunBoBean.data of the entry on screen. A close tap or a handled image tap moves
     * it forward.
     */
    private var alertIndex: Int = 0
    private var alertJson: String? = null
    private var supportedActions: MutableList<String>? = null

    interface AlertClickListener {
        fun alertClickCallBack(actionUrl: String)
    }

    var clickCallBack: AlertClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = dialog!!.window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        // Full screen, transparent and undimmed, so only the inflated layout is visible.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 0f
        dialog!!.window!!.attributes = layoutParams
        return inflater.inflate(R.layout.view_main_alert, container, false)
    }


    override fun onClick(v: View?) {
        if (v === view?.findViewById<View>(R.id.fslp_close_alert)) {
            showNextAlert()
        } else if (v === view?.findViewById<View>(R.id.fslp_alert_img)) {
            onAlertImageClick()
        }
    }

    private fun onAlertImageClick() {
        // Web links open directly. Any other actionUrl is treated as a module key.
        if (lunBoBean!!.data[alertIndex].actionUrl.startsWith("https://") || lunBoBean!!.data[alertIndex].actionUrl.startsWith("http://")) {
            ActionRouter.getInstance().openUrl(context, lunBoBean!!.data[alertIndex].actionUrl)
        } else {
            if (lunBoBean!!.data[alertIndex].actionUrl == "vip") {
                ActionRouter.getInstance().openModule(context, AppConstants.ACTION_VIP, lunBoBean!!.data[alertIndex].data)
            } else if (lunBoBean!!.data[alertIndex].actionUrl == "gongwei") {
                // "gongwei" goes to clickCallBack after dismissing. Without a callback the tap
                // just advances to the next entry.
                if (clickCallBack != null) {
                    dismiss()
                    clickCallBack!!.alertClickCallBack(lunBoBean!!.data[alertIndex].actionUrl)
                }
                showNextAlert()
                return
            } else if (supportedActions!!.contains(lunBoBean!!.data[alertIndex].actionUrl)) {
                ActionRouter.getInstance().openModule(context, lunBoBean!!.data[alertIndex].actionUrl, lunBoBean!!.data[alertIndex].data)
            } else {
                // Unsupported action: the same entry stays on screen and alertIndex is left
                // unchanged.
                Toast.makeText(context, "软件版本较低，无法为您提供支持", Toast.LENGTH_SHORT).show()
                return
            }
        }
        showNextAlert()
    }

    private fun showNextAlert() {
        alertIndex++
        loadAlertImg(alertIndex)
    }

    private fun removeAlert(index: Int) {
        // Removing the entry shifts the next one into this index. The decrement cancels
        // showNextAlert's increment, so the same slot is loaded again.
        lunBoBean?.data!!.removeAt(index)
        alertIndex--
        showNextAlert()
    }

    override fun onFail() {
        // One failed image load ends the whole sequence, not only this entry.
        dismiss()
    }

    override fun onSuccess(bitmap: Bitmap?) {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Glide receives the already downloaded image as PNG bytes.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val bitmapData = byteArrayOutputStream.toByteArray()
            // Keyframes 0, 1, 1 make the image reach full size halfway through the 600 ms, then
            // hold.
            val scaleY = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.fslp_alert_img), "scaleY", 0f, 1f, 1f)
            val scaleX = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.fslp_alert_img), "scaleX", 0f, 1f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.play(scaleX)
            animatorSet.play(scaleY)
            animatorSet.duration = 600
            view?.findViewById<ResizableImageView>(R.id.fslp_alert_img)!!.visibility = View.VISIBLE
            // The window was hidden in onActivityCreated, so it first appears once an image is
            // ready.
            dialog!!.window!!.decorView.visibility = View.VISIBLE
            animatorSet.start()
            animatorSet.addListener(this)

            if (activity != null) {
                Glide.with(activity!!)
                        .load(bitmapData)
                        .into(view?.findViewById<ImageView>(R.id.fslp_alert_img)!!)
            }
        } catch (e: Exception) {
            dismiss()
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    /**
     * The close button appears only after the grow animation ends, so it can't be tapped
     * mid-animation.
     */
    override fun onAnimationEnd(animation: Animator?) {
        if (view?.findViewById<View>(R.id.fslp_close_alert) != null) {
            view?.findViewById<ImageView>(R.id.fslp_close_alert)?.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<ImageView>(R.id.fslp_close_alert)!!.setOnClickListener(this)
        view?.findViewById<ResizableImageView>(R.id.fslp_alert_img)!!.setOnClickListener(this)
        // Built once per instance. Both casings of caiweiluopan are accepted.
        if (supportedActions == null) {
            supportedActions = ArrayList<String>()
            supportedActions!!.add("luopan")
            supportedActions!!.add("caiweiluopan")
            supportedActions!!.add("caiweiLuopan")
            supportedActions!!.add("zeri")
            supportedActions!!.add("jiajiv_fenghsui")
            supportedActions!!.add("mll")
            supportedActions!!.add("xuankong")
            supportedActions!!.add(AppConstants.ACTION_BAZIPAIPAN)
            supportedActions!!.add(AppConstants.ACTION_ZIWEIDOUSHU)
            supportedActions!!.add(AppConstants.ACTION_VIP)
            supportedActions!!.add(AppConstants.ACTION_CANGBAOGE)
            supportedActions!!.add(AppConstants.ACTION_QIFUMINGDENG)
            supportedActions!!.add("gongwei")
            supportedActions!!.add("vip")
        }
        // Stays hidden until onSuccess, so nothing shows if the first image never loads.
        dialog!!.window!!.decorView.visibility = View.GONE
        loadAlertImg(alertIndex)
    }

    fun loadAlertImg(index: Int) {
        view?.findViewById<ResizableImageView>(R.id.fslp_alert_img)!!.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.fslp_close_alert)!!.visibility = View.GONE
        // The config is read on every load but parsed only the first time, so removals from data
        // persist across loads.
        alertJson = ConfigManager.getInstance().getKey(activity, "fslp_cp_alert", "")
        val gson = Gson()
        if (alertJson!!.isNotEmpty()) {
            if (lunBoBean == null) {
                lunBoBean = gson.fromJson(alertJson, LunBoBean::class.java)
            }
            // Moving past the last entry ends the dialog.
            if (index >= lunBoBean!!.data.size) {
                dismiss()
                return
            }
            // Alerts for features that are already paid for are skipped
            var isContinue = false
            // Each actionUrl matches at most one check. True means the feature is already bought
            // or the user is VIP.
            val actionUrl = lunBoBean!!.data[index].actionUrl
            if (actionUrl == "gaojiLuopan" || actionUrl == "luopan") {
                isContinue = PayPermissions(context).payHightLuoPan || FslpUtils.isVip()
            }
            if (actionUrl == "caiweiLuopan" || actionUrl == "caiweiluopan") {
                isContinue = PayPermissions(context).payJxlp
            }
            if (actionUrl == "zeri") {
                isContinue = PayPermissions(context).payZeRi
            }
            if (actionUrl == "jiajiv_fenghsui") {
                isContinue = PayPermissions(context).payJiajv || FslpUtils.isVip()
            }
            if (actionUrl == "xuankong") {
                isContinue = PayPermissions(context).payXuankong
            }
            if (actionUrl == AppConstants.ACTION_BAZIPAIPAN) {
                isContinue = PayHelper.getPerson(activity, false).isHasPay
            }
             if (actionUrl == "gongwei") {
                isContinue = PayPermissions(context).payGongwei
            }
            if (actionUrl == AppConstants.ACTION_ZIWEIDOUSHU) {
                isContinue = PersonHolder.getPersonWrap(true).isHasPay
            }
            if (actionUrl == AppConstants.ACTION_VIP) {
                isContinue = FslpUtils.isVip()
            }
            if (actionUrl == "vip") {
                isContinue = FslpUtils.isVip()
            }
            if (isContinue || !supportedActions!!.contains(lunBoBean!!.data[alertIndex].actionUrl)) {
                removeAlert(index)
            }
            // maxCount caps the positions shown. With maxCount 2, indexes 0 and 1 load and
            // reaching 2 dismisses.
            if ((index >= lunBoBean!!.data.size) || (index >= lunBoBean!!.maxCount)) {
                dismiss()
                return
            }
            ImageLoader2.getInstance().loadImageToBitmap(activity, lunBoBean!!.data[index].imgUrl, this)
        } else {
            dismiss()
        }
    }
}
