/*
 * Reports ad analytics events through StatisticsHelper, naming each event from the ad category in
 * eventType: 0 gives a splash name, 1 a feed name, 2 a video name, and in most helpers any other
 * value an unknow name. The three onEvent overloads catch NoClassDefFoundError and print it, so a
 * missing statistics class does not crash the caller. Every named helper builds its event name
 * and, where needed, a parameter map, then goes through one of these overloads.
 */
package oms.mmc.adlib.util

import android.content.Context

import java.util.HashMap

import oms.mmc.tools.StatisticsHelper

object EventUtil {

    /**
     * Only NoClassDefFoundError is caught; other exceptions from StatisticsHelper reach the
     * caller.
     */
    fun onEvent(context: Context, eventName: String) {
        try {
            StatisticsHelper.onEvent(context, eventName)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    fun onEvent(context: Context, eventName: String, label: String) {
        try {
            StatisticsHelper.onEvent(context, eventName, label)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    fun onEvent(context: Context, eventName: String, params: HashMap<String, String>) {
        try {
            StatisticsHelper.onEvent(context, eventName, params)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * The platform type is sent as a string, e.g. adType 2 with eventType 0 sends
     * splash_ad_request with adType=2.
     */
    fun splashAdRequest(context: Context, adType: Int, eventType: Int) {
        val map = HashMap<String, String>(1)
        map["adType"] = adType.toString()//需要区分平台
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_request"
                1 -> "feed_ad_request"
                2 -> "video_ad_request"
                else -> "unknow_ad_request"
            }, map
        )
    }

    fun splashAdShowed(context: Context, adType: Int, eventType: Int) {
        val map = HashMap<String, String>(1)
        map["adType"] = adType.toString()//需要区分平台
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_show"
                1 -> "feed_ad_show"
                2 -> "video_ad_show"
                else -> "unknow_ad_show"
            }, map
        )
    }

    /**
     * Unlike the other helpers, any eventType besides 0 and 1 falls to the video name; the map
     * holds one from_to entry, e.g. fromType 3 and toType 5 give 3-->5.
     */
    fun splashChangePlatform(context: Context, fromType: Int, toType: Int, eventType: Int) {
        val map = HashMap<String, String>(2)
        map["from_to"] = "$fromType-->$toType"
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_change_platform_loaded"
                1 -> "feed_ad_change_platform_loaded"
                else -> "video_ad_change_platform_loaded"
            }, map
        )
    }

    /**
     * Sends both the platform type and the failure message, e.g. adType 4 with eventType 1 sends
     * feed_ad_failed with adType=4 and the message.
     */
    fun splashAdFailed(context: Context, adType: Int, message: String, eventType: Int) {
        val map = HashMap<String, String>(2)
        map["adType"] = adType.toString() //需要区分平台
        map["failedMessage"] = message
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_failed"
                1 -> "feed_ad_failed"
                2 -> "video_ad_failed"
                else -> "unknow_ad_failed"
            }, map
        )
    }

    /**
     * Sends only the event name, with no parameter map.
     */
    fun splashAdAllFailed(context: Context, eventType: Int) {//都失败了
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_final_fail"
                1 -> "feed_ad_final_fail"
                2 -> "video_ad_final_fail"
                else -> "unknow_ad_final_fail"
            }
        )
    }

    fun splashAdFinalShow(context: Context, eventType: Int) {
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_final_show"
                1 -> "feed_ad_final_show"
                2 -> "video_ad_final_show"
                else -> "unknow_ad_final_show"
            }
        )
    }

    /**
     * requestListStr is passed through unchanged under request_list; no format is checked here.
     */
    fun splashAdFinalRequest(context: Context, requestListStr: String, eventType: Int) {
        val map = HashMap<String, String>(2)
        map["request_list"] = requestListStr
        onEvent(
            context, when (eventType) {
                0 -> "splash_ad_final_request"
                1 -> "feed_ad_final_request"
                2 -> "video_ad_final_request"
                else -> "unknow_ad_final_request"
            }, map
        )
    }
}
