/*
 * Implements VipModuleProvider as the router provider registered at "/mobiles/main", the path that
 * ServiceManager.mobileService resolves. init stores a context, and isPaidCaiWei later hands that
 * context to PayPermissions to read the payJxlp flag. Launching a VIP purchase and opening a
 * material module both delegate to ActionRouter.
 */
package com.velviria.fengshui.pass

import android.app.Activity
import android.content.Context
import calravio.talvavan.com.lib.model.CalraVioEntity
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.fengshui.lib_base.constants.AppConstants
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.provider2.VipModuleProvider
import com.velviria.fengshui.pass.order.pay.PayPermissions
import oms.mmc.fast.base.util.AppContextUtil

@Route(name = "mobile 服务", path = "/mobiles/main")
class MobileServiceImpl: VipModuleProvider {
    /**
     * Stays null until init runs, and isPaidCaiWei passes whatever is stored here.
     */
    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    override fun isPaidCaiWei(): Boolean {
        val permissions = PayPermissions(context)
        return permissions.payJxlp
    }

    override fun launchVIPBuy(data: String) {
        // Uses the context from AppContextUtil rather than the one stored by init, so this call
        // does not depend on init having run.
        ActionRouter.getInstance().openModule(AppContextUtil.instance.context, AppConstants.ACTION_VIP, data)
    }

    override fun openModule(activity: Activity?, materialBean: CalraVioEntity.MaterialBean) {
        ActionRouter.getInstance().openModule(activity, materialBean)
    }

}
