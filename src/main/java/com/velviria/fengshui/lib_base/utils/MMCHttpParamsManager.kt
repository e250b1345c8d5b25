/*
 * Keeps the login token in OkGo's global common parameters and headers. The constructor applies
 * the current token at once. It then registers a ComponentsBroadcastReceiver on the activity's
 * lifecycle, and the receiver's callback runs addAccessToken again.
 */
package com.velviria.fengshui.lib_base.utils

import androidx.fragment.app.FragmentActivity
import com.lzy.okgo.OkGo
import com.velviria.fengshui.lib_base.register.ComponentsBroadcastReceiver
import com.velviria.talvavan.login.manager.LoginManager

/**
 * 登录用户的 access token 需要作为公共参数和公共请求头加到网络请求框架上
 */
class MMCHttpParamsManager(activity: FragmentActivity) {

    /**
     * Reassigning this does not move the observer, which stays on the activity passed to the
     * constructor.
     */
    var activity: FragmentActivity

    private var broadcastReceiver: ComponentsBroadcastReceiver

    init {
        this.activity = activity
        broadcastReceiver = ComponentsBroadcastReceiver(activity) { addAccessToken() }
        // This runs before the observer is added, so requests made before any callback already
        // carry the current token.
        addAccessToken()
        this.activity.lifecycle.addObserver(broadcastReceiver)
    }

    companion object {

        const val X_ACCESS_TOKEN = "X-ACCESS-TOKEN"
        const val ACCESS_TOKEN = "access-token"

        @JvmStatic
        fun addAccessToken() {
            val token = LoginManager.getMsgHandler().getToken()
            // A non-empty token is written under both names to both params and headers. A null or
            // empty token removes all four entries, so no earlier token lingers.
            if (token != null && token.length > 0) {
                OkGo.getInstance().commonParams.put(X_ACCESS_TOKEN, token)
                OkGo.getInstance().commonParams.put(ACCESS_TOKEN, token)
                OkGo.getInstance().commonHeaders.put(X_ACCESS_TOKEN, token)
                OkGo.getInstance().commonHeaders.put(ACCESS_TOKEN, token)
            } else {
                OkGo.getInstance().commonParams.remove(X_ACCESS_TOKEN)
                OkGo.getInstance().commonParams.remove(ACCESS_TOKEN)
                OkGo.getInstance().commonHeaders.remove(X_ACCESS_TOKEN)
                OkGo.getInstance().commonHeaders.remove(ACCESS_TOKEN)
            }
        }
    }

}
