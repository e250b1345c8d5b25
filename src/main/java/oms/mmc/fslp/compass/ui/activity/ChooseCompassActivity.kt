package oms.mmc.fslp.compass.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import oms.mmc.fast.base.BaseCommonActivity
import oms.mmc.fslp.compass.ui.fragment.ChooseCompassFragment

@Route(path = "/compass/my_compasses")
class ChooseCompassActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> {
        return ChooseCompassFragment::class.java
    }

    override fun onBackPressedSupport() {
        // Returns result code 10091 to the caller whenever the user backs out; it is set before the
        // base closes the screen, as a result set after finish() is not delivered.
        setResult(10091)
        super.onBackPressedSupport()
    }
}
