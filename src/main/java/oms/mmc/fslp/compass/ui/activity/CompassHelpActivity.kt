/*
 * Sets up the compass help screen. The view model gets the activity when the binding config is
 * built, and initView loads the bottom banner and asks the view model for the compass URL.
 */
package oms.mmc.fslp.compass.ui.activity

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.fengshui.pass.view.FslpBannerView
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fast.config.ViewModelConfig
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.binding.CompassHelpBinding
import oms.mmc.fslp.compass.viewmodel.CompassHelpViewModel

@Route(path = "/compass/help", name = "实用罗盘帮助")
class CompassHelpActivity : BaseFastActivity<CompassHelpBinding>() {

    private val viewModel: CompassHelpViewModel by viewModels()

    override fun setupViewBinding() = CompassHelpBinding.inflate(layoutInflater)

    override fun initView() {
        findViewById<FslpBannerView>(R.id.vHelpAdBanner).loadBannerData(this, "bottomBanner")
        viewModel.getCompassUrl()
    }

    /**
     * setActivity runs inside also, so the same view model instance is both configured and bound.
     */
    override fun getDataBindingConfig() = ViewModelConfig(viewModel.also { it.setActivity(this) })
}
