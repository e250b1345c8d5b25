/*
 * Shows FengShuiToolFragment inside the common base activity, reachable through the route path
 * /mobile/more_tool.
 */
package com.velviria.fengshui.pass.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.fengshui.pass.ui.fragment.FengShuiToolFragment
import oms.mmc.fast.base.BaseCommonActivity

@Route(path = "/mobile/more_tool")
class MoreToolActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> {
        return FengShuiToolFragment::class.java
    }
}
