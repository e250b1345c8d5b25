/*
 * Groups the pay page style settings into one ConfigDetailBean per product; caiwei and jiajv may
 * be null, while the other three are required.
 */
package com.velviria.fengshui.pass.module.bean

import java.io.Serializable

data class PayPageStyleConfig(
    val luopanSub: ConfigDetailBean, //罗盘订阅
    val luopanForever: ConfigDetailBean, //罗盘永久
    val caiwei: ConfigDetailBean?,
    val jiajv: ConfigDetailBean?, //家居
    val course: ConfigDetailBean
):Serializable
