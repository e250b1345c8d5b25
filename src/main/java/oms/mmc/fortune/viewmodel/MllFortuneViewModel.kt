/*
 * Produces MllContentBean content for a chosen year and reads locale and recommendation settings.
 * The caller sets year before calling getContentData. For 2021 and later it flattens the
 * jianYiFengShuiZhen and banGongShiFengShui trees from MllFengShuiRepository into one list of
 * DataBean items. Earlier years are parsed from a bundled JSON asset instead.
 */
package oms.mmc.fortune.viewmodel

import android.content.Context
import android.os.Build
import android.os.LocaleList
import com.velviria.fengshui.pass.module.bean.MllContentBean
import com.velviria.fengshui.pass.module.bean.MllTuiJianBean
import com.velviria.huangli.util.GsonUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import oms.mmc.asset.AssetLoader
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortune.MllFengShuiRepository
import oms.mmc.fortune.bean.HaoYunFengShuiZhenBean
import oms.mmc.config.ConfigManager

class MllFortuneViewModel : BaseViewModel() {

    /**
     * Defaults to 0, which getContentData treats as an earlier year, so the 2020 asset is loaded.
     */
    var year: Int = 0

    /**
     * The callback is skipped when the asset cannot be read or parsed.
     */
    fun getContentData(context: Context, callback: (MllContentBean) -> Unit) {
        if (year >= 2021) {
            MllFengShuiRepository.getMllFengShui {
                callback(buildContent(it))
            }
        } else {
            val loadLocalContent = loadLocalContent(context)
            if (loadLocalContent != null) {
                callback(loadLocalContent)
            }
        }
    }

    /**
     * Builds 17 items in order: entries 1 to 10 of jianYiFengShuiZhen, then banGongShiFengShui
     * item (0,0), then items (1,0) through (2,2). Only item (0,0) has its title shown.
     */
    private fun buildContent(it: HaoYunFengShuiZhenBean): MllContentBean {
        val mllContentBean = MllContentBean()
        val dataList: MutableList<MllContentBean.DataBean> = mutableListOf()
        for (index in 1..10) {
            dataList.add(buildJianYiItem(it, index))
        }
        dataList.add(buildBanGongShiItem(it, 0, 0, true))
        (1..2).forEach { one ->
            (0..2).forEach { two ->
                dataList.add(buildBanGongShiItem(it, one, two))
            }
        }
        mllContentBean.chData = dataList
        // Both fields share the same list instance.
        mllContentBean.twData = dataList
        return mllContentBean
    }

    private fun buildJianYiItem(it: HaoYunFengShuiZhenBean, i: Int): MllContentBean.DataBean {
        val dataBean = MllContentBean.DataBean()
        dataBean.title = it.jianYiFengShuiZhen?.title
        // Index i runs from 1 to 10, so entry 0 of dec is not used here.
        dataBean.subtitle = it.jianYiFengShuiZhen?.dec?.get(i)?.title
        // The content is the first string of the first sub-entry.
        dataBean.content = it.jianYiFengShuiZhen?.dec?.get(i)?.dec?.firstOrNull()?.dec?.firstOrNull()
        return dataBean
    }

    private fun buildBanGongShiItem(
        it: HaoYunFengShuiZhenBean,
        i: Int,
        i1: Int,
        showTitle: Boolean = false
    ): MllContentBean.DataBean {
        val dataBean = MllContentBean.DataBean()
        // Prefixes the year to the section title, e.g. year 2021 gives 2021 followed by the title.
        dataBean.title = "$year${it.banGongShiFengShui?.title}"
        // i picks the group and i1 the item inside it; subtitle and content both come from that
        // item.
        dataBean.subtitle = it.banGongShiFengShui?.dec?.get(i)?.dec?.get(i1)?.title
        dataBean.isShowTitle = showTitle
        dataBean.content = it.banGongShiFengShui?.dec?.get(i)?.dec?.get(i1)?.dec?.firstOrNull()
        return dataBean
    }

    private fun loadLocalContent(context: Context): MllContentBean? {
        return try {
            // Only 2019 uses the older asset; any other year reaching here is below 2021 and gets
            // the 2020 file.
            val inputStream = if (year == 2019) {
                AssetLoader.getInputStream(context, "mll/mll_data_info.json")
            } else {
                AssetLoader.getInputStream(context, "mll/mll_data_info_2020.json")
            }
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var content: String = ""
            // Lines are joined without separators before the whole text is parsed as JSON.
            bufferedReader.forEachLine {
                content += it
            }
            bufferedReader.close()
            inputStream.close()
            GsonUtils.fromJson(content, MllContentBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getLanguageType(): Int {
        // On API 24 and above the first entry of the default LocaleList is used.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
        val language = locale.language
        val country = locale.country
        // Returns 0 only for language zh with country CN; e.g. zh_TW gives 1.
        return if ("zh_CN" == language + "_" + country) {
            0
        } else {
            1
        }
    }

    fun getRecommendData(): MllTuiJianBean? {
        // An empty config value means there is no recommendation, so null is returned.
        val tuiJianConfig = ConfigManager.getInstance().getKey("mll_tuijian", "")
        if (tuiJianConfig.isNotEmpty()) {
            return GsonUtils.fromJson(tuiJianConfig, MllTuiJianBean::class.java)
        }
        return null
    }
}
