/*
 * Loads the LingJiZhiBo list through FengShuiRequests and passes the result to the ZhiboView. A
 * response with code 200 and a non-empty list goes to onLoadingDataSuccess, and anything else goes
 * to onDataIsEmpty. A cached response goes through the same onSuccess check as a network one.
 */
package com.velviria.fengshui.pass.presenter

import android.content.Context
import com.lzy.okgo.c.e_2
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.core.BasePresenter2
import com.velviria.fengshui.pass.module.bean.LingJiZhiBoBean
import com.velviria.fengshui.pass.order.request.FengShuiRequests

class LingJiZhiBoPresenter(view: ZhiboView) : BasePresenter2<ZhiboView>(view), GongweiPresenter {
    override fun loadData(context: Context) {
        FengShuiRequests.getLingJiZhiBoData(context, object : e_2<LingJiZhiBoBean>() {
            override fun onCacheSuccess(response: Response<LingJiZhiBoBean>?) {
                super.onCacheSuccess(response)
                onSuccess(response!!)
            }

            override fun onError(response: Response<LingJiZhiBoBean>) {
                super.onError(response)
            }

            override fun onSuccess(response: Response<LingJiZhiBoBean>) {
                val result = response.body()
                // Both conditions must hold: code 200 with an empty list still ends in
                // onDataIsEmpty.
                if (result.code == 200 && result.data.list.size > 0) {
                    val list = result.data.list
                    view.onLoadingDataSuccess(list)
                } else {
                    view.onDataIsEmpty()
                }
            }
        })
    }
}
