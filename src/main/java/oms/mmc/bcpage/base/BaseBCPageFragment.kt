/*
 * Fragment counterpart of the scene page activity. It gets a fragment-scoped BaseBCPageViewModel,
 * fills it with the PageConfig from setupBCPageConfig and disables load-more. Item types are
 * registered through the stored viewModel, so bindViewModel must run before onItemRegister or
 * registration is skipped.
 */
package oms.mmc.bcpage.base

import android.view.View
import androidx.fragment.app.viewModels
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fast.base.resources.getColor
import oms.mmc.fast.multitype.MultiTypeAdapter
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.refresh.RefreshConfig

/**
 * 场景运营位基类
 *
 * pageId 自定义页面id;
 * accessToken 配置签名;
 * listener 自定义运营位的点击处理;
 * cache 是否需要缓存
 *
 */
abstract class BaseBCPageFragment : BaseFastListFragment() {
    protected var viewModel: BaseBCPageViewModel? = null

    override fun bindViewModel(): BaseBCPageViewModel {
        viewModel = bindBCPageViewModel()
        return viewModel!!
    }

    protected open fun bindBCPageViewModel(): BaseBCPageViewModel {
        // Reading the lazy delegate creates or reuses the fragment-scoped instance, and its config
        // is overwritten on every call.
        val viewModel by viewModels<BaseBCPageViewModel>()
        viewModel.config = setupBCPageConfig()
        return viewModel
    }

    abstract fun setupBCPageConfig(): PageConfig

    override fun initView(view: View) {
        super.initView(view)
        getRootLayout()?.setBackgroundColor(getColor(android.R.color.white))
    }

    override fun onItemRegister(adapter: MultiTypeAdapter) {
        // _mActivity is passed as the host instead of the fragment itself.
        viewModel?.onItemRegister(_mActivity, adapter)
    }

    override fun setupListConfig(config: RefreshConfig) {
        config.setEnableLoadMore(false)
    }

}
