/*
 * Reads and writes the user type on the same ApiUrls.USER_TYPE endpoint through OkGo: GET to read
 * it, and POST with a user_type parameter to write it.
 */
package oms.mmc.fslp.compass

import android.content.Context
import com.talvavan.pay.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.c.e_2
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.bean.HttpBodyBean
import com.velviria.fengshui.lib_base.core.ApiUrls

object UserTypeApi {
    @JvmStatic
    fun getUserType(callback: (Int) -> Unit) {
        OkGo.get<HttpBodyBean<Int>>(ApiUrls.USER_TYPE).execute(object : e_2<HttpBodyBean<Int>>() {
            // A failed request reports 0, so the caller still gets an answer.
            override fun onError(response: Response<HttpBodyBean<Int>>?) {
                super.onError(response)
                callback(0)
            }
            // Calls back exactly once, with the server's data, or with 0 when that data is null,
            // the HTTP call failed or the body's status is false.
            override fun onSuccess(response: Response<HttpBodyBean<Int>>?) {
                response?.let {
                    if (it.isSuccessful && it.body().isStatus) {
                        it.body()?.let { bean ->
                            callback(bean.data ?: 0)
                            return
                        }
                    }
                }
                callback(0)
            }
        })
    }

    @JvmStatic
    fun updateUserType(context: Context?, type: Int, callback: ((Int) -> Unit)? = null) {
        OkGo.post<HttpBodyBean<Any>>(ApiUrls.USER_TYPE).params("user_type", type).execute(object : e_2<HttpBodyBean<Any>>() {
            // Neither the callback nor the toast runs on a request error or a false status. On
            // success, the toast shows the server's message.
            override fun onSuccess(response: Response<HttpBodyBean<Any>>?) {
                response?.let {
                    if (it.isSuccessful && it.body().isStatus) {
                        callback?.invoke(type)
                        ToastUtil.show(context, it.body().msg)
                    }
                }
            }

        })
    }
}
