/*
 * Turns a subscription-status response into an expiry time in milliseconds and passes it to the
 * given lambda, treating a cached response like a fresh one.
 */
package oms.mmc.fslp.compass.manager

import com.lzy.okgo.c.e_2
import com.lzy.okgo.model.Response
import oms.mmc.fslp.compass.entiy.SubscribeResultBean

class SubscribeStatusCallback(private val callback: (expiredAt: Long) -> Unit) : e_2<SubscribeResultBean>() {

    override fun onCacheSuccess(response: Response<SubscribeResultBean>?) {
        super.onCacheSuccess(response)
        onSuccess(response)
    }

    override fun onSuccess(response: Response<SubscribeResultBean>?) {
        // Only report when the server returned subscription data; expiry is in seconds
        response?.body()?.data?.let {
            // Example: expired_at 1,700 becomes 1,700,000, on the same scale as
            // System.currentTimeMillis().
            callback(it.expired_at * 1000)
        }
    }

    /**
     * The lambda is not called on error, so the caller gets no result.
     */
    override fun onError(response: Response<SubscribeResultBean>?) {
        super.onError(response)
    }

}
