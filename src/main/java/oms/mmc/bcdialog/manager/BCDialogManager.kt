/*
 * Fetches a model through ModalFetcher.getBCData for the channel and timing in a BCConfig, and
 * turns each entry of its data list into a BCDialogPopup added to a Builder. getDialogCheckList
 * passes that Builder to the caller's callback. showDialog gives createDialogCheck, keyed by the
 * timing, a lambda that builds it. continueShowDialog resumes checking for a timing through
 * continueCheckShow. Both fetching methods write clickIntercept into the shared config before
 * creating popups, and every popup receives that same config object.
 */
package oms.mmc.bcdialog.manager

import androidx.fragment.app.FragmentActivity
import oms.mmc.bcdialog.check.BCDialogPopup
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.api.ModalFetcher
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

/**
 * 对话框弹窗管理器
 */
object BCDialogManager : BaseMultiDialogManager() {

    @JvmStatic
    fun continueShowDialog(activity: FragmentActivity?, config: BCConfig) {
        // Only the timing from the config reaches the inherited check; no other config field is
        // read here.
        continueCheckShow(activity, config.timing)
    }

    /**
     * 获取总弹窗计划集合
     */
    @JvmStatic
    fun getDialogCheckList(
        activity: FragmentActivity?,
        config: BCConfig,
        callback: (Builder) -> Unit,
        filterHandler: ((list: List<BCData>) -> Unit)? = null
    ) {
        // The accessToken provider is invoked once per fetch, at call time; with no provider set,
        // null is sent.
        ModalFetcher.getBCData(
            BCConfig.IS_TEST,
            config.channel,
            config.timing,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) { model: BCModel? ->
            val builder = Builder()
            if (model != null) {
                // Falls back to true when the model has no data or isClickIntercept returns null.
                config.clickIntercept = model.data?.isClickIntercept() ?: true
                model.data?.list?.let { list ->
                    filterHandler?.invoke(list)
                    // The filter handler runs on this same list just before the loop, so any
                    // change it makes to the list shows up in the popups built here.
                    list.forEach { bean ->
                        val dialogCheck = BCDialogPopup(activity, config, bean)
                        builder.addDialogCheck(dialogCheck)
                    }
                }
            }
            // Also called when the model is null or has no list; the Builder then holds no checks.
            callback(builder)
        }
    }

    /**
     * 显示指定模块
     */
    @JvmStatic
    fun showDialog(activity: FragmentActivity?, config: BCConfig) {
        ModalFetcher.getBCData(
            BCConfig.IS_TEST,
            config.channel,
            config.timing,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) { model: BCModel? ->
            createDialogCheck(activity, config.timing) {
                // Created inside the lambda, so the Builder is made when createDialogCheck calls
                // it rather than when the fetch returns.
                val builder = Builder()
                if (model != null) {
                    config.clickIntercept = model.data?.isClickIntercept() ?: true
                    model.data?.list?.let { list ->
                        list.forEach { bean ->
                            val dialogCheck = BCDialogPopup(activity, config, bean)
                            builder.addDialogCheck(dialogCheck)
                        }
                    }
                }
                builder
            }
        }
    }

}
