/*
 * Implements UserTypeProvider for the compass module and is registered with ARouter at the path
 * shown. User type reads and uploads go through UserTypeApi, and subscription state goes through
 * SubscribeStatusManager. init should run before updateUserType, because the stored context is
 * passed on for the upload's toast.
 */
package oms.mmc.fslp.compass

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.pass.provider.UserTypeProvider
import oms.mmc.fastdialog.check.DialogCheck
import oms.mmc.fslp.compass.manager.SubscribeStatusManager
import oms.mmc.fslp.compass.ui.dialog.SubscribeNotifyDialog
import oms.mmc.fslp.compass.ui.dialog.check.ChooseUserTypeDialogCheck

/**
 * 罗盘相关服务
 */
@Route(path = "/compasss/main", name = "罗盘相关服务")
class CompassServiceImpl : UserTypeProvider {
    private var context: Context? = null
    override fun getUserType(callback: (Int) -> Unit) {
        UserTypeApi.getUserType(callback)
    }
    override fun getChooseUserTypeDialogCheck(activity: FragmentActivity?): DialogCheck {
        return ChooseUserTypeDialogCheck(activity)
    }

    override fun getSubscribeDialog(activity: FragmentActivity): CenterPopupView? {
        return SubscribeNotifyDialog(activity)
    }

    /**
     * Uploads only when a type was chosen locally, and the empty callback ignores the server's
     * reply.
     */
    override fun updateUserType() {
        val userType = CompassPrefs.getInstance().getChooseUserType()
        if (userType != -1) {
            UserTypeApi.updateUserType(context, userType) { }
        }
    }

    override fun init(context: Context?) {
        this.context = context
    }

    override fun registerLoginBroadcastCallback(rootFragment: Fragment?, hostIndexTag: Int) {

    }

    override fun changeItem(rootFragment: Fragment?, hostIndexTag: Int) {

    }

    override fun setTopLayoutVisible(rootFragment: Fragment?, hostIndexTag: Int) {

    }

    override fun getCompassSubscribe(): Boolean {
        return SubscribeStatusManager.instance.isCurrentSubscribe()
    }

    /**
     * Treats the value from getSubscribeStatus as an expiry time in milliseconds. With an expiry
     * of now+5000 the difference is 5000, so the cached flag becomes true and the caller gets
     * true. An expiry at or before now gives false. getCompassSubscribe later returns this cached
     * flag.
     */
    override fun requestCompassSubscribe(callback: (Boolean) -> Unit) {
        SubscribeStatusManager.instance.getSubscribeStatus {
            val end = it - System.currentTimeMillis()
            if (end > 0) {
                SubscribeStatusManager.instance.setIsSubscribe(true)
                callback(true)
            } else {
                SubscribeStatusManager.instance.setIsSubscribe(false)
                callback(false)
            }
        }
    }
}
