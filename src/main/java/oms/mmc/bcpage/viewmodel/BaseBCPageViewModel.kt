/*
 * Loads the ad blocks for a configured page and routes each block to a view binder chosen by its
 * layoutType. onLoadData suspends in fetchAdBlocks until AdFetcher's callback fires, then hands
 * the filtered blocks to handleData. onItemRegister builds the binders with the activity and
 * config, registers them together for AdBlockModel, and links each item to one of them. config is
 * lateinit, so it must be assigned before either path runs, or an
 * UninitializedPropertyAccessException is thrown. Subclasses add layouts through
 * registerExtraBinders and getBinderClass.
 */
package oms.mmc.bcpage.viewmodel

import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder4
import oms.mmc.bcpage.viewbinder.FourColumnGridViewBinder
import oms.mmc.bcpage.viewbinder.GridAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.HorizontalAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.LinearBlockViewBinder
import oms.mmc.bcpage.viewbinder.TwoColumnGridViewBinder
import oms.mmc.fast.multitype.FastMultiTypeAdapter
import oms.mmc.fastlist.viewmodel.BaseFastListViewModel
import oms.mmc.repository.api.AdFetcher
import oms.mmc.repository.dto.model.AdBlockModel

open class BaseBCPageViewModel : BaseFastListViewModel() {

    /**
     * Supplies the page id, token provider, cache settings and the config given to every binder.
     */
    lateinit var config: PageConfig


    /**
     * 获取广告数据
     */
    open suspend fun fetchAdBlocks(): List<AdBlockModel> = suspendCancellableCoroutine { continuation ->
        AdFetcher.getBCData(
            PageConfig.IS_TEST,
            config.pageId,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) { dataModel ->
            if (dataModel == null) {
                // A null response yields an empty list, so loading finishes with no blocks instead
                // of failing.
                continuation.resume(emptyList())
            } else {
                // Only blocks whose isEnableType() returns true are kept.
                continuation.resume(dataModel.data.filter { it.isEnableType() })
            }
        }
    }

    /**
     * 创建ViewBinder数组
     */
    private fun createViewBinders(activity: FragmentActivity): Array<ItemViewBinder<AdBlockModel, *>> {
        // Six built-in binders; each class named in the linker below must be present here.
        val binders = mutableListOf<ItemViewBinder<AdBlockModel, *>>(
            LinearBlockViewBinder(activity, config),
            TwoColumnGridViewBinder(activity, config),
            FourColumnGridViewBinder(activity, config),
            AdBlockViewBinder4(activity, config),
            GridAdBlockViewBinder(activity, config),
            HorizontalAdBlockViewBinder(activity, config)
        )
        // Extra binders are appended after the built-ins, so they never replace them.
        registerExtraBinders(activity, binders)
        return binders.toTypedArray()
    }

    fun onItemRegister(activity: FragmentActivity, adapter: FastMultiTypeAdapter) {
        adapter
            .register(AdBlockModel::class.java)
            .to(
                *createViewBinders(activity)
            )
            .withKotlinClassLinker { _, item ->
                when (item.layoutType) {
                    0 -> LinearBlockViewBinder::class
                    1 -> TwoColumnGridViewBinder::class
                    2 -> FourColumnGridViewBinder::class
                    3 -> AdBlockViewBinder4::class
                    4 -> GridAdBlockViewBinder::class
                    5 -> HorizontalAdBlockViewBinder::class
                    else -> getBinderClass(item)
                }
            }
    }

    /**
     * 注册补充的binders
     */
    protected open fun registerExtraBinders(
        activity: FragmentActivity,
        list: MutableList<ItemViewBinder<AdBlockModel, *>>
    ) {
        // 默认不用补充，有需要的重写并自己添加补充的Binder
    }

    /**
     * 默认的item类型
     */
    protected open fun getBinderClass(item: AdBlockModel): KClass<out ItemViewBinder<AdBlockModel, *>> {
        // Unknown layout types fall back to the linear layout unless a subclass overrides this.
        return LinearBlockViewBinder::class
    }

    override fun onLoadData(recyclerView: RefreshLayout, index: Int) {
        doUILaunch {
            // Suspends until AdFetcher calls back; each load fetches the whole page.
            val dataList = fetchAdBlocks()
            handleData(dataList, Int.MAX_VALUE)
        }
    }

}
