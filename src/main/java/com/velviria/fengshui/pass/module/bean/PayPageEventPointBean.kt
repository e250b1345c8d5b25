/*
 * Holds the event names reported from the pay page for the main and recommended purchase lines:
 * buy clicks, stay-dialog shows, coupon claims and buys after a coupon was claimed. Every field is
 * optional. A caller passes one field to onEvent, which reports it through EventReporter only when
 * a name is set.
 */
package com.velviria.fengshui.pass.module.bean

import com.velviria.fengshui.lib_base.event.EventReporter
import java.io.Serializable

data class PayPageEventPointBean(var mainPointBuy: String? = null,//主线点击购买
                                 var recommendPointBuy: String? = null,//推荐线点击购买

                                 var mainStayDialogShow: String? = null,//主线弹框显示
                                 var recommendStayDialogShow: String? = null,//推荐线弹框显示

                                 var mainStayDialogGetCoupon: String? = null,//主线点击弹框领取购买券
                                 var recommendStayDialogGetCoupon: String? = null,//推荐线点击弹框领取购买券

                                 var mainPointBuyWithCoupon: String? = null,//主线点击购买（已获取购买券）
                                 var recommendPointBuyWithCoupon: String? = null//推荐线点击购买（已获取购买券）
) : Serializable {
    fun onEvent(eventName: String?) {
        // Null or empty names are dropped here, so an unset event is never reported and
        // EventReporter only receives a non-empty string.
        if (eventName.isNullOrEmpty()) return
        EventReporter.onEvent(eventName)
    }
}
