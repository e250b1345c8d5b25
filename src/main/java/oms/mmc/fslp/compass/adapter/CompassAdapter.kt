/*
 * Binds each CompassBean into a list item with a lock cover, decides per item whether the cover
 * shows, and routes taps by that state. A covered item sends the tap to login guidance, the VIP
 * module or the pay callback. An uncovered item saves its picture as the default compass and
 * closes the activity with a result. Lock state comes from login, VIP status and PayPermissions at
 * bind time.
 */
package oms.mmc.fslp.compass.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velviria.fengshui.lib_base.constants.AppConstants
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.talvavan.login.core.LoginManager
import oms.mmc.fast.multitype.BaseBindingItemViewBinder
import oms.mmc.fast.multitype.BindingViewHolder
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.binding.CompassLockAndUnlockItemBinding

class CompassAdapter(private val activity: AppCompatActivity?, private val guideLoginCallback: () -> Unit, private val goPayCallback: () -> Unit) : BaseBindingItemViewBinder<CompassBean, CompassLockAndUnlockItemBinding>() {
    /**
     * Created on the first bind and reused for every later item.
     */
    private var payManager: PayPermissions? = null

    private fun handleClick(unlock: Boolean, item: CompassBean?) {
        if (item == null) return
        if (!unlock) {
            when {
                item.isBaGuaLuoPan() -> {
                    guideLoginCallback()
                }
                item.isVipPan() -> {
                    ActionRouter.getInstance().openModule(activity, AppConstants.ACTION_VIP, "gaojiluopan")
                }
                else -> goPayCallback()
            }
        } else {
            saveAndFinish(item)
        }
    }

    private fun onClickItem(unlock: Boolean, item: CompassBean, view: View?) {
        handleClick(unlock, item)
    }

    private fun saveAndFinish(item: CompassBean) {
        PassPreferences.instance.saveDefaultCompassPicture(item.getImg())

        // Result code 10091 is set before finishing, so the activity that started this one
        // receives it.
        activity?.setResult(10091)
        activity?.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_compass_lock_and_unlock
    }


    override fun onBindViewHolder(binding: CompassLockAndUnlockItemBinding?, item: CompassBean, holder: BindingViewHolder<*>) {
        if (payManager == null) {
            payManager = PayPermissions(activity)
        }
        binding?.let {
            it.setActivity(activity)
            it.setItem(item)
            it.setPlaceHolder(R.drawable.fslp_net_error)
            // The binding loads only the picture; the face's name goes under it.
            it.tvText.text = item.getTitle()

            // Free faces are always open. The ba gua face opens after login, and the VIP face
            // opens only for VIP users. Any other face opens when payHightLuoPan is true or the
            // user is VIP.
            if (item.isNormalFreeCompass()) it.vCompassIconCoverIv.visibility = View.GONE
            else {
                when {
                    item.isBaGuaLuoPan() -> if (LoginManager.getMsgHandler().isLogin)
                        it.vCompassIconCoverIv.visibility = View.GONE
                    else it.vCompassIconCoverIv.visibility = View.VISIBLE
                    item.isVipPan() -> //判断是否VIP用户
                        if (FslpUtils.isVip()) {
                            it.vCompassIconCoverIv.visibility = View.GONE
                        } else {
                            it.vCompassIconCoverIv.visibility = View.VISIBLE
                        }
                    // Groups as (payManager set and payHightLuoPan) or VIP, so VIP status alone is
                    // enough to unlock.
                    payManager != null && payManager!!.payHightLuoPan || FslpUtils.isVip() -> //会员权限
                        it.vCompassIconCoverIv.visibility = View.GONE
                    else -> it.vCompassIconCoverIv.visibility = View.VISIBLE
                }
            }

            // The lock state is captured at bind time, so a later login or purchase only takes
            // effect after the item is bound again.
            val unlock = it.vCompassIconCoverIv.visibility == View.GONE
            holder.itemView.setOnClickListener { view: View? -> onClickItem(unlock, item, view) }
        }
    }

}
