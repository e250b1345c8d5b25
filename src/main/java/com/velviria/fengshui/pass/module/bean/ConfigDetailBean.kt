/*
 * Data classes compare and copy by value. Both coupon configs are nullable, so a style may carry
 * no coupon for either buy point.
 */
package com.velviria.fengshui.pass.module.bean

import java.io.Serializable

/**
 * One pay page's style in the online pay-page config (OnlineKey.PAY_PAGE_STYLE_CONFIG_VALUE): its style
 * number and the coupons of its main and recommended buy points.
 */
data class ConfigDetailBean(
    val style: Int,
    val mainPointCouponConfig: CouponConfig?,
    val recommendPointCouponConfig: CouponConfig?
) : Serializable {
    /**
     * Coupon of one buy point. The task id and name may be null; the amount is a plain Int.
     */
    data class CouponConfig(val couponTaskId: String?, val couponAmount: Int, val couponName: String?) : Serializable
}
