/*
 * Picks which ad platform to load for an ad type, based on a JSON config fetched from online
 * parameters. getVersionConfig reads the "cn_ad_config" key through ConfigManager. parseConfig
 * then uses Gson to select the section for the ad type, and within it the entry for the app
 * version or else the "default" entry. If that yields nothing, it falls back to an embedded JSON.
 * getSortPlatform turns the chosen entry into an ordered list, with a weighted random pick first
 * and the remaining candidates after it.
 */
package oms.mmc.adlib.util

import android.content.Context

import com.google.gson.Gson

import java.util.ArrayList
import java.util.Random

import oms.mmc.adlib.AdManager
import oms.mmc.adlib.SdkCheck
import oms.mmc.adlib.bean.AdConfig
import oms.mmc.adlib.type.PlatformType
import oms.mmc.online.ConfigManager

object OnLineParamsUtils {
    /**
     * @param list 广告平台列表
     * @return 随机到的广告平台
     */
    private fun pickWeightedPlatform(list: List<AdConfig.ConfigBean.PlatformListBean?>?): AdConfig.ConfigBean.PlatformListBean? {
        if (list == null || list.isEmpty()) {
            return null
        }
        // A single entry is returned without a draw, even if its percent is zero.
        if (list.size == 1) {
            return list[0]
        }
        // Percents act as weights, and their total must be positive for nextInt. getSortPlatform
        // ensures this by passing only entries with percent above zero. Example: weights 50, 40,
        // 10 give a total of 100. A draw of 72 is not below 50 and becomes 22, which is below 40,
        // so the second entry is picked.
        var totalPercent = 0
        for (bean in list) {
            totalPercent += bean!!.getPercent()
        }
        var random = Random().nextInt(totalPercent)
        for (bean in list) {
            if (random < bean!!.getPercent()) {
                return bean
            }
            random -= bean.getPercent()
        }
        return list[0]
    }

    private fun parseConfig(json: String, adType: Int): AdConfig.ConfigBean? {
        try {
            val adConfig = Gson().fromJson(json, AdConfig::class.java)
            val configs: List<AdConfig.ConfigBean>
            // 0: 开屏, 2/4: 视频, 3: banner, 其他: 信息流
            when (adType) {
                0 -> configs = adConfig.getSplash()
                2, 4 -> configs = adConfig.getVideo()
                3 -> configs = adConfig.getBanner()
                else -> configs = adConfig.getFeed()
            }
            var defaultF: AdConfig.ConfigBean? = null
            for (configBean in configs) {
                // An entry matching the app version returns at once, wherever it sits. defaultF is
                // overwritten by each later "default" entry, so the last one is used when nothing
                // matches.
                if (configBean.getVersion() == "default") {
                    //老版本自动进行一个匹配。如果平台的随机值都为0，则将会找不到广告平台
                    defaultF = configBean
                } else {
                    val appVersion = AdManager.getInstance().getAppVersion()
                    if (configBean.getVersion() == appVersion) {
                        return configBean
                    }
                }
            }
            if (defaultF != null) {
                return defaultF
            }
        } catch (e: Exception) {
            //JSON数据解析异常
            AdSdkLog.e("OnLineParamsUtils", "gson解析异常,在线参数配置是否正确?" + e.message)
        }
        return null
    }

    /**
     * @param config        从在线参数获取到的平台列表
     * @param debugPlatform 调试的平台
     * @param filter        过滤广告平台的条件
     * @return 排序后的广告平台列表
     */
    fun getSortPlatform(
        config: AdConfig.ConfigBean?, debugPlatform: PlatformType?,
        filter: (AdConfig.ConfigBean.PlatformListBean) -> Boolean
    ): MutableList<AdConfig.ConfigBean.PlatformListBean?> {
        //当前选中的广告平台
        var platformBean: AdConfig.ConfigBean.PlatformListBean? = null
        val platformList: MutableList<AdConfig.ConfigBean.PlatformListBean?> = ArrayList()

        //调试平台
        if (debugPlatform != null) {
            platformBean = AdConfig.ConfigBean.PlatformListBean()
            platformBean.setType(debugPlatform.getType())
        } else {
            //加载OPPO广告
            if (SdkCheck.hasOppoSdk()) {
                platformBean = AdConfig.ConfigBean.PlatformListBean()
                platformBean.setType(PlatformType.OPPO.getType())
            } else if (SdkCheck.hasVivoSdk()) {
                platformBean = AdConfig.ConfigBean.PlatformListBean()
                platformBean.setType(PlatformType.VIVO.getType())
            } else {
                // A null config only gives an empty list on this path. The debug and OPPO/VIVO
                // paths never read it.
                if (config == null) {
                    return platformList
                }
                val originList = config.getPlatformList()
                val availablePlatform: MutableList<AdConfig.ConfigBean.PlatformListBean?> = ArrayList()
                //process the available platform
                if (originList != null) {
                    for (e in originList) {
                        // Entries with zero percent or rejected by the filter are dropped, so they
                        // can never be picked or tried later. A null entry throws here.
                        if (e!!.getPercent() > 0 && filter(e)) {
                            availablePlatform.add(e)
                        }
                    }
                }

                //sort
                if (availablePlatform.size > 1) {
                    // Sorting descending puts the leftover candidates in weight order after the
                    // pick. Example: toutiao 40, gdt 50, baidu 10 sort to gdt, toutiao, baidu.
                    // Drawing toutiao yields toutiao, gdt, baidu.
                    availablePlatform.sortByDescending { it?.getPercent() }
                }

                platformBean = pickWeightedPlatform(availablePlatform)
                if (platformBean != null) {
                    platformList.add(0, platformBean)
                } else {
                    AdSdkLog.e(
                        "OnLineParamsUtils",
                        "未匹配到对应的平台，请检查在线参数的平台列表配置是否正确。 如果配置正确，看对应类型的广告有没有将该平台添加至白名单->filterPlatform()"
                    )
                }

                //add the left
                for (e in availablePlatform) {
                    // Entries are compared by type, so any other entry sharing the picked type is
                    // left out too.
                    if (e!!.getType() != platformBean?.getType()) {
                        platformList.add(e)
                    }
                }
                return platformList
            }
        }

        platformList.add(0, platformBean)
        return platformList
    }

    /**
     * 从远程在线参数中，获取到不同类型的广告，返回当前版本在线参数。如果当前版本没有配置，则使用老版本(默认版本->default)的在线参数
     *
     * @param adType 广告类型
     * @return 对应的在线参数ConfigBean类型
     */
    fun getVersionConfig(context: Context, adType: Int): AdConfig.ConfigBean? {
        // The embedded JSON is passed as the value to use when the key has no online value. A null
        // result still throws at config!! below.
        val config = ConfigManager.getInstance().getKey(
            context, "cn_ad_config",
            "{\"splash\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":50},{\"type\":\"gdt\",\"percent\":50},{\"type\":\"adview\",\"percent\":0}],\"videoPercent\":50,\"picturePercent\":50,\"version\":\"default\"}],\"feed\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":1},{\"type\":\"gdt\",\"percent\":50},{\"type\":\"baidu\",\"percent\":0}],\"version\":\"default\",\"dialogEnable\":true}],\"video\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":50},{\"type\":\"gdt\",\"percent\":50}],\"version\":\"default\"}],\"banner\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":40},{\"type\":\"gdt\",\"percent\":50},{\"type\":\"baidu\",\"percent\":10}],\"version\":\"default\"}]}"
        )

        val versionBean = parseConfig(config!!, adType)
        if (versionBean != null) {
            return versionBean
        }

        //如果解析不对就使用默认就在线参数
        val defaultJson =
            "{\"splash\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":50},{\"type\":\"gdt\",\"percent\":50},{\"type\":\"adview\",\"percent\":0}],\"videoPercent\":50,\"picturePercent\":50,\"version\":\"default\"}],\"feed\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":1},{\"type\":\"gdt\",\"percent\":50},{\"type\":\"baidu\",\"percent\":0}],\"version\":\"default\",\"dialogEnable\":true}],\"video\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":50},{\"type\":\"gdt\",\"percent\":50}],\"version\":\"default\"}],\"banner\":[{\"platformList\":[{\"type\":\"toutiao\",\"percent\":40},{\"type\":\"gdt\",\"percent\":50},{\"type\":\"baidu\",\"percent\":10}],\"version\":\"default\"}]}"
        // This is reached when the online JSON fails to parse, or has neither a matching version
        // nor a "default" entry for the section. The embedded JSON has only "default" entries, so
        // its default entry for the section is returned.
        return parseConfig(defaultJson, adType)
    }
}
