/*
 * Fetches modal configuration for a channel and timing with an OkGo GET request and returns the
 * parsed BCModel through a callback. A flag chooses the sandbox or the production host. Both
 * values go out as query parameters, and the access-token header is added only when a token is
 * present. With caching on, responses are kept for two hours under a key built from every input.
 */
package oms.mmc.repository.api

import com.lzy.okgo.OkGo
import com.lzy.okgo.c.e_2
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import java.util.concurrent.TimeUnit
import oms.mmc.repository.dto.model.BCModel

object ModalFetcher {
    private fun buildUrl(sandbox: Boolean): String = "${baseUrl(sandbox)}/calravio-ad/modal"
    private fun baseUrl(sandbox: Boolean): String {
        return if (sandbox) "http://sandbox-api.service.example" else "https://api.service.example"
    }

    @JvmStatic
    fun getBCData(
        environment: Boolean,
        channel: String,
        timing: String,
        accessToken: String?,
        cache: Boolean = false,
        cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST,
        callback: (BCModel?) -> Unit,
    ) {
        // Only timing is checked: an empty timing returns without calling back, but an empty
        // channel is still sent.
        if (timing.isEmpty()) return
        val request = OkGo.get<BCModel>(buildUrl(environment)).params("channel", channel).params("timing", timing)
        if (!accessToken.isNullOrEmpty()) {
            request.headers("access-token", accessToken)
        }
        if (cache) {
            request.cacheMode(cacheMode)
            // Channel, timing and token all form the key, so changing any of them misses the cache
            // and sends a new request.
            request.cacheKey("${buildUrl(environment)}?channel=$channel,timing=$timing,accessToken=$accessToken")
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.execute(object : e_2<BCModel>() {
            override fun onCacheSuccess(response: Response<BCModel>?) {
                callback(response?.body())
            }

            // Errors reach the callback too, usually with a null body, so callers cannot tell a
            // failure from an empty result.
            override fun onError(response: Response<BCModel>?) {
                super.onError(response)
                callback(response?.body())
            }

            override fun onSuccess(response: Response<BCModel>?) {
                callback(response?.body())
            }
        })
    }
}
