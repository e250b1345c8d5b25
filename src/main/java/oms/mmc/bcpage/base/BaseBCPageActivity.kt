/*
 * Base list activity for a scene page that gets a BaseBCPageViewModel scoped to the activity and
 * fills it with the PageConfig from setupBCPageConfig. Item types are registered on the list
 * adapter through that view model, and load-more is turned off. bindViewModel must run before
 * onItemRegister, because registration goes through the stored viewModel and is skipped while it
 * is null.
 */
package oms.mmc.bcpage.base

import androidx.activity.viewModels
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.base.BaseFastListActivity
import oms.mmc.fastlist.refresh.FastListConfig

/**
 * 场景运营位基类
 *
 * pageId 自定义页面id;
 * accessToken 配置签名;
 * listener 自定义运营位的点击处理;
 * cache 是否需要缓存
 *
 */
abstract class BaseBCPageActivity : BaseFastListActivity() {
    protected var viewModel: BaseBCPageViewModel? = null

    override fun bindViewModel(): BaseBCPageViewModel {
        viewModel = createViewModel()
        return viewModel!!
    }

    protected open fun createViewModel(): BaseBCPageViewModel {
        // viewModels is lazy; reading it here creates or reuses the activity-scoped instance, and
        // its config is replaced each time this runs.
        val viewModel by viewModels<BaseBCPageViewModel>()
        viewModel.config = setupBCPageConfig()
        return viewModel
    }

    abstract fun setupBCPageConfig(): PageConfig

    override fun initView() {
        super.initView()
        // Qualified so the library helper is used instead of Context.getColor
        getRootLayout()?.setBackgroundColor(oms.mmc.fast.base.resources.getColor(android.R.color.white))
    }

    override fun onItemRegister(adapter: RAdapter) {
        viewModel?.onItemRegister(this, adapter)
    }

    override fun onConfigure(config: FastListConfig) {
        config.setEnableLoadMore(false)
    }

}
