/*
 * Reads the app's channel and market id from StatisticsHelper once each and caches them in this
 * object. It then compares the channel against fixed constants for the store checks.
 */
package com.velviria.fengshui.lib_base.channel

import android.content.Context
import oms.mmc.statistics.StatisticsHelper

object ChannelUtils {


    const val HUAWEI_CHANNEL = ""
    const val VIVO_CHANNEL = ""
    const val QQ_CHANNEL = ""
    private var channelCache: String = ""
    private var marketIdCache: String = ""

    @JvmStatic
    fun getChannel(context: Context?): String {
        // The cache counts as filled only once it is non-empty, so an empty result from
        // StatisticsHelper is fetched again on the next call.
        if (channelCache.isEmpty()) {
            channelCache = StatisticsHelper.getUmengChannel(context)
        }
        return channelCache
    }

    @JvmStatic
    fun getMarketId(context: Context?): String {
        if (marketIdCache.isEmpty()) {
            marketIdCache = StatisticsHelper.getMarketId(context)
        }
        return marketIdCache
    }

    @JvmStatic
    fun getProperties(context: Context?, key: String?): String {
        // This value is not cached; every call goes to StatisticsHelper.
        return StatisticsHelper.getProperties(context, key)
    }

    /**
     * 是否是华为的市场
     *
     * @param activity activity
     */
    @JvmStatic
    fun isHuaWei(activity: Context?): Boolean {
        return HUAWEI_CHANNEL == getChannel(activity)
    }

    @JvmStatic
    fun isQQ(activity: Context?): Boolean {
        return QQ_CHANNEL == getChannel(activity)
    }

    @JvmStatic
    fun isVivo(activity: Context?): Boolean {
        return VIVO_CHANNEL == getChannel(activity)
    }
}
