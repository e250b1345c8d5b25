/*
 * A deprecated screen routed at /compass/list that only supplies CompassListFragment to
 * BaseCommonActivity's fragment hook.
 */
package oms.mmc.fslp.compass.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import oms.mmc.fast.base.BaseCommonActivity
import oms.mmc.fslp.compass.ui.fragment.CompassListFragment

@Deprecated("")
@Route(path = "/compass/list")
class FslpToolListActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> {
        return CompassListFragment::class.java
    }
}
