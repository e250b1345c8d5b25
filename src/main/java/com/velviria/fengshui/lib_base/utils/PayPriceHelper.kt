/*
 * Asks PayApi for a payment point's price and passes the amount to a caller's lambda. The full
 * overload builds the point request, tagged with this object's simple class name, and executes it.
 * The short overload forwards to it with empty strings for product id and price type. The lambda
 * runs only for a successful response and may receive null. On error nothing is called, so callers
 * get no failure signal.
 */
package com.velviria.fengshui.lib_base.utils

import android.content.Context
import com.talvavan.pay.http.PayApi
import com.talvavan.pay.http.ResponseCallback
import com.talvavan.pay.model.PayPointModel
import com.lzy.okgo.model.Response
import kotlin.jvm.JvmStatic

/**
 * 支付价格辅助工具类
 * 统一处理支付点位价格获取
 */
object PayPriceHelper {
    
    /**
     * 获取支付点位的当前价格（带商品ID和类型）
     * @param context Context
     * @param pointId 支付点位ID
     * @param priceProductId 价格商品ID
     * @param priceType 价格类型
     * @param callback 价格回调，请求成功时调用，price可能为null；请求失败时不调用
     */
    @JvmStatic
    fun getPayPrice(
        context: Context?,
        pointId: String,
        priceProductId: String,
        priceType: String,
        callback: (price: Float?) -> Unit
    ) {
        PayApi.getPointReq(
            context,
            PayPriceHelper::class.java.simpleName,
            pointId,
            priceProductId,
            priceType
        ).execute(object : ResponseCallback<PayPointModel>() {
            override fun onError(response: Response<PayPointModel>) {
                // 获取失败时不回调
            }

            override fun onSuccess(response: Response<PayPointModel>) {
                // Reaching onSuccess is not enough: the response must also report success,
                // otherwise the lambda is skipped.
                if (response.isSuccessful) {
                    callback(response.body()?.amount)
                }
            }
        })
    }
    
    /**
     * 获取支付点位的当前价格（简化版，不带商品ID和类型）
     * @param context Context
     * @param pointId 支付点位ID
     * @param callback 价格回调，请求成功时调用，price可能为null；请求失败时不调用
     */
    @JvmStatic
    fun getPayPrice(
        context: Context?,
        pointId: String,
        callback: (price: Float?) -> Unit
    ) {
        getPayPrice(context, pointId, "", "", callback)
    }
}
