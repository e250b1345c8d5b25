/*
 * Fetches a feng shui bean from one fixed URL through OkGo, using that URL as the cache key with a
 * today-only cache mode. It passes every non-null body it receives to the caller's lambda. The
 * request headers carry a language tag taken from the device locale and a fixed platform value.
 */
package oms.mmc.fortune

import android.os.Build
import android.os.LocaleList
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.core.ApiUrls as AppUrls
import com.velviria.fengshui.lib_base.core.DataCallback
import java.util.Locale
import kotlin.jvm.JvmStatic
import oms.mmc.fortune.bean.HaoYunFengShuiZhenBean

object MllFengShuiRepository {

    @JvmStatic
    fun getMllFengShui(callback: (HaoYunFengShuiZhenBean) -> Unit) {
        val get = OkGo.get<HaoYunFengShuiZhenBean>(AppUrls.MLL_FENGSHUI)
            .cacheMode(CacheMode.VALID_FOR_TODAY)
            .cacheKey(AppUrls.MLL_FENGSHUI)
        // On API 24 and above the first entry of the default locale list is used; older releases
        // fall back to the default Locale, and both give language_country, e.g. en_US.
        val sdkLanguage: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0).let {
                "${it.language}_${it.country}"
            }
        } else {
            Locale.getDefault().let {
                "${it.language}_${it.country}"
            }
        }
        // Locale.CHINA prints as zh_CN, so only that exact tag is turned into lowercase zh_cn; any
        // other tag, such as en_US, is sent as it is.
        val headLanguage = if (Locale.CHINA.toString() == sdkLanguage) {
            "zh_cn"
        } else {
            sdkLanguage
        }
        get.headers("mmc-lang", headLanguage)
            .headers("mmc_platform", "Android")
        // Both the cache path and the network path forward the body, so the lambda may be called
        // more than once; a null response or body is dropped without notice.
        get.execute(object : DataCallback<HaoYunFengShuiZhenBean>() {
            override fun onCacheSuccess(response: Response<HaoYunFengShuiZhenBean>?) {
                response?.body()?.let {
                    callback(it)
                }
            }

            override fun onSuccess(response: Response<HaoYunFengShuiZhenBean>?) {
                response?.body()?.let {
                    callback(it)
                }
            }
        })
    }

}
