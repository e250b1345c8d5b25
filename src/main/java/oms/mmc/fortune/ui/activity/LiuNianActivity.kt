/*
 * Routed activity whose only override gives its base class LiuNianFsFragment as the fragment
 * class.
 */
package oms.mmc.fortune.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import oms.mmc.fast.base.BaseCommonActivity
import oms.mmc.fortune.ui.fragment.LiuNianFsFragment

@Route(path = "/fortune/fengshui_liunian")
class LiuNianActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> = LiuNianFsFragment::class.java
}
