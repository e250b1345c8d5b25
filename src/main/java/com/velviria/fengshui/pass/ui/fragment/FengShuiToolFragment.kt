/*
 * Block page with id "51" that shows a titled tool list on a drawable background. It relies on
 * BaseAdFragment for configuration and click routing.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.view.View
import com.velviria.fengshui.R
import oms.mmc.fastlist.refresh.ListConfig
import oms.mmc.repository.dto.model.AdClickModel

/**
 * 风水工具
 */
class FengShuiToolFragment : BaseAdFragment() {
    override fun setupPageId(): String {
        return "51"
    }

    override fun setupView(view: View) {
        super.setupView(view)
        getFastListView()?.setBackgroundResource(R.drawable.fslp_base_bg)

    }

    override fun setupListConfig(config: ListConfig) {
        super.setupListConfig(config)
        // The title is set after the base list configuration has been applied.
        config.setTitle("风水运势工具")
    }

    override fun onAdClicked(title: String, index: Int, adClickModel: AdClickModel?) {
        super.onAdClicked(title, index, adClickModel)
    }
}
