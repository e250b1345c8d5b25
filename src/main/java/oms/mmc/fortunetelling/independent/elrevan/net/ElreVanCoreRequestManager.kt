/*
 * Builds preconfigured OkGo GET requests for a single algorithm endpoint and lets them be
 * cancelled by tag. A lazily created singleton hands out the builder. requestElrevanData assembles
 * the query parameters and the PayApi headers, then returns the request without executing it.
 * cancel drops pending requests that share the same tag.
 */
package oms.mmc.fortunetelling.independent.elrevan.net

import android.content.Context
import android.text.TextUtils
import com.talvavan.pay.http.PayApi
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * 核心功能API请求管理类
 */
class ElreVanCoreRequestManager {
    companion object {

        /**
         * The instance is created on first access under a lock, so concurrent first callers all
         * share one instance.
         */
        @JvmStatic
        val instance: ElreVanCoreRequestManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ElreVanCoreRequestManager() }
    }


    fun cancel(tag: Any?) {
        OkGo.getInstance().cancelTag(tag)
    }

    fun <T> requestElrevanData(
        context: Context?,
        name: String?,
        data: String?,
        datetime: String?,
        shichen: Int,
        zhengchou: Int,
        day: String,
        filter: String?,
        tag: Any?
    ): GetRequest<T> {
        val request: GetRequest<T>
        request = OkGo.get<T>("https://api.fortune.example/algorithm/v1/elrevan/doushu")
        // The host and path here must match the URL above. The method is read from the request, so
        // this line has to come after the request is created.
        val heads = PayApi.genDefaultHeads("api.fortune.example", request.method.toString(), "/algorithm/v1/elrevan/doushu")

        val params = HttpParams()
        // The data argument is sent as birthday, and datetime is sent as gender.
        params.put("birthday", data)
        params.put("gender", datetime)
        params.put("filter", filter)
        params.put("name", name)

        // A shichen of 0, a zhengchou of -1 and an empty day each mean "not set", and the matching
        // parameter is left out.
        if (shichen != 0) {
            params.put("year", shichen)
        }
        if (zhengchou != -1) {
            params.put("months", zhengchou)
        }
        if (!TextUtils.isEmpty(day)) {
            params.put("yunshi_time", day)
        }
        params.put("encryption", "yes")

        request.tag(tag)
        request.headers(heads)
        request.headers(PayApi.genOtherHeaders(context))
        request.params(params)
        // Cached responses stay valid for the current day, and failed calls are retried up to
        // three times.
        request.cacheMode(CacheMode.VALID_FOR_TODAY)
        request.retryCount(3)
        return request
    }
}
