/*
 * Keeps one shared, in-memory subscription flag that starts as false. updateSubscribeStatus
 * queries the server through SubscribeStatusCallback and stores the outcome in both
 * PassPreferences and the flag. Until that reply arrives, isCurrentSubscribe returns the value set
 * last.
 */
package oms.mmc.fslp.compass.manager

import com.velviria.fengshui.pass.PassPreferences
import oms.mmc.fslp.compass.api.SubscribeApi

class SubscribeStatusManager private constructor() {

    private var _isCurrentSubscribe: Boolean = false

    fun isCurrentSubscribe(): Boolean = _isCurrentSubscribe

    fun setIsSubscribe(isSubscribe: Boolean) {
        _isCurrentSubscribe = isSubscribe
    }

    fun getSubscribeStatus(callback: (expiredAt: Long) -> Unit) {
        SubscribeApi.getUserVipInfo("gaoji_luopan_subscribe", SubscribeStatusCallback(callback))
    }

    fun updateSubscribeStatus() {
        getSubscribeStatus { expiredAt ->
            val remainTime = expiredAt - System.currentTimeMillis()
            // Example: an expiry 1,000 ms after now gives true; an expiry equal to now gives
            // false.
            val status = remainTime > 0

            PassPreferences.instance.saveIsBuyGaoJiLuoPanSubsc(status)
            setIsSubscribe(status)
        }
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SubscribeStatusManager()
        }
    }

}
