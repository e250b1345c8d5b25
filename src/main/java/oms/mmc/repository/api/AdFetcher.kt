/*
 * Fetches ad data for one page with an OkGo GET request and returns the parsed AdDataModel through
 * a callback. A flag picks the sandbox or the production host. getBCData adds the page_id
 * parameter and, if one is given, the access-token header. When caching is on, it also sets a
 * cache mode, a cache key and a two-hour lifetime.
 */
package oms.mmc.repository.api

import com.lzy.okgo.OkGo
import com.lzy.okgo.c.e_2
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import java.util.concurrent.TimeUnit
import oms.mmc.repository.dto.model.AdDataModel

object AdFetcher {
    private fun buildUrl(sandbox: Boolean): String = "${baseUrl(sandbox)}/calravio-ad/ad"
    private fun baseUrl(sandbox: Boolean): String {
        return if (sandbox) "http://sandbox-api.service.example" else "https://api.service.example"
    }

    @JvmStatic
    fun getBCData(
        environment: Boolean,
        pageId: String,
        accessToken: String?,
        cache: Boolean = false,
        cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST,
        callback: (AdDataModel?) -> Unit,
    ) {
        // An empty pageId ends the call without a request, and the callback is never invoked.
        if (pageId.isEmpty()) return
        val request = OkGo.get<AdDataModel>(buildUrl(environment)).params("page_id", pageId)
        if (!accessToken.isNullOrEmpty()) {
            request.headers("access-token", accessToken)
        }
        if (cache) {
            request.cacheMode(cacheMode)
            // The key joins URL, page id and token, so each token gets its own cache entry; a null
            // token appears in the key as the text "null".
            request.cacheKey("${buildUrl(environment)}?page_id=$pageId,access-token=$accessToken")
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.execute(object : e_2<AdDataModel>() {
            override fun onCacheSuccess(response: Response<AdDataModel>?) {
                callback(response?.body())
            }

            // On failure the callback still runs with whatever body the response holds, which may
            // be null, so callers must handle null.
            override fun onError(response: Response<AdDataModel>?) {
                super.onError(response)
                callback(response?.body())
            }

            override fun onSuccess(response: Response<AdDataModel>?) {
                callback(response?.body())
            }
        })
    }
}
