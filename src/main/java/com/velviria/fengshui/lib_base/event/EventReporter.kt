/*
 * Sends each named event to two places: a DataPick click record, which can carry a title and
 * parameters, and StatisticsHelper. A public onEvent checks the key, splits an optional title off
 * it, appends extKey to the name, then logs the click and reports the event in that order. A
 * single string and a string map each have their own pair of private helpers. Events with an empty
 * key are dropped before either place is called.
 */
package com.velviria.fengshui.lib_base.event

import android.text.TextUtils

import com.velviria.fengshui.lib_base.contextprovider.AppContextHolder
import com.velviria.lamandys.liba_datapick.DataPick

import oms.mmc.statistics.StatisticsHelper
import oms.mmc.util.LogUtil

import kotlin.jvm.JvmStatic

object EventReporter {

    private fun logClickEvent(eventName: String, title: String?, params: String?) {
        val eventBuilder = DataPick.getInstance().addEventClick().putModuleName(eventName)
        if (title != null && title.isNotEmpty()) {
            eventBuilder.putTitle(title)
        }
        // String params go under one custom property named "params", while the map overload below
        // adds each entry as a separate property.
        if (params != null && params.isNotEmpty()) {
            eventBuilder.putCustomProperty("params", params)
        }
        eventBuilder.build().logConvertJson()
    }

    private fun logClickEvent(eventName: String, title: String?, params: HashMap<String, String>?) {
        val eventBuilder = DataPick.getInstance().addEventClick().putModuleName(eventName)
        if (title != null && title.isNotEmpty()) {
            eventBuilder.putTitle(title)
        }

        if (params != null && params.isNotEmpty()) {
            eventBuilder.putCustomProperty(params)
        }

        eventBuilder.build().logConvertJson()
    }

    private fun reportEvent(eventName: String, params: String?) {
        val context = AppContextHolder.get().getContext()
        // Null or empty params fall back to the name-only call, so no empty parameter value is
        // sent.
        if (params == null || params.isEmpty()) {
            StatisticsHelper.onEvent(context, eventName)
        } else {
            StatisticsHelper.onEvent(context, eventName, params)
        }
    }

    private fun reportEvent(eventName: String, params: HashMap<String, String>?) {
        val context = AppContextHolder.get().getContext()
        if (params == null || params.isEmpty()) {
            StatisticsHelper.onEvent(context, eventName)
        } else {
            StatisticsHelper.onEvent(context, eventName, params)
        }
    }

    // key 可写成 "事件名|标题"：拆出标题，并在事件名后拼接 extKey
    private fun splitEventKey(eventKey: String, extKey: String): Pair<String, String?> {
        var eventName = eventKey
        var title: String? = null
        // A key with more than one pipe splits into more than two parts and is kept whole with no
        // title. For example, "a|b|c" stays the event name "a|b|c".
        if (eventKey.contains("|")) {
            val infoArray = eventKey.split("|")
            if (infoArray.size == 2) {
                eventName = infoArray[0]
                title = infoArray[1]
            }
        }
        // extKey is appended after the split, so "home|Tab" with extKey "_v2" gives the name
        // "home_v2" and the title "Tab".
        return Pair(eventName + extKey, title)
    }

    @JvmStatic
    fun onEvent(key: String) {
        // The cast selects the String? overload, because a bare null would be ambiguous between
        // the String and HashMap versions.
        onEvent(key, null as String?)
    }

    @JvmOverloads
    @JvmStatic
    fun onEvent(key: String, params: String?, extKey: String = "") {
        // An empty key returns here, before either DataPick or StatisticsHelper is called.
        if (TextUtils.isEmpty(key)) {
            return
        }
        val (eventName, title) = splitEventKey(key, extKey)
        logClickEvent(eventName, title, params)
        reportEvent(eventName, params)

        if (LogUtil.Debug) {
            val message = "eventName:$eventName, title:$title, params:$params"
        }
    }

    @JvmOverloads
    @JvmStatic
    fun onEvent(key: String, params: HashMap<String, String>?, extKey: String = "") {
        if (TextUtils.isEmpty(key)) {
            return
        }
        val (eventName, title) = splitEventKey(key, extKey)

        logClickEvent(eventName, title, params)
        reportEvent(eventName, params)

        if (LogUtil.Debug) {
            val message = "eventName:$eventName, title:$title, params:$params"
        }
    }
}
