/*
 * Queries subscription info for the current user at the URL built by ApiConfig. It passes the user
 * id and the requested services as parameters and hands the response to the caller's OkGo
 * callback.
 */
package oms.mmc.fslp.compass.api

import android.text.TextUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.c.e_2
import com.velviria.talvavan.login.core.LoginManager
import oms.mmc.fslp.compass.entiy.SubscribeResultBean

object SubscribeApi {

    private fun getCurrentUserId(): String? {
        if (LoginManager.getMsgHandler().isLogin) {
            return LoginManager.getMsgHandler().userId
        }
        return null
    }

    /**
     * A user who is not logged in, or who is logged in with an empty id, is sent as "0".
     */
    private fun getUserIdOrZero(): String {
        return getCurrentUserId().let {
            if (TextUtils.isEmpty(it)) {
                "0"
            } else {
                it!!
            }
        }
    }

    fun getUserVipInfo(service: String, callback: e_2<SubscribeResultBean>) {
        OkGo.get<SubscribeResultBean>(ApiConfig.getFullRequestUrl(ApiConfig.URL_GET_SUBSCRIBE_INFO))
                .params("user_id", getUserIdOrZero())
                .params("services", service)
                .execute(callback)
    }


}
