/*
 * Sends click, play and scan analytics events through the DataPick builder. Each public entry
 * point first splits its key into a module name and an optional title with parseKeyTitle. It then
 * hands both, plus an optional map of extra properties, to a private build method that adds only
 * the non-empty parts and ends with build().logConvertJson(). Click events use the dedicated
 * module and title setters and attach the whole map at once, while play and scan events store the
 * module under the custom property "$module" and copy map entries one by one. Scan reporting pairs
 * startScanTimer with addScanEvent through a shared tag.
 */
package com.velviria.fengshui.lib_base.analytics

import android.text.TextUtils
import com.velviria.lamandys.liba_datapick.DataPick
import oms.mmc.util.LogUtil

/**
 * 事件上报工具类
 * 提供点击/播放/扫描事件的便捷上报
 */
object EventReporter {

    /**
     * 构建点击事件
     */
    private fun buildClickEvent(module: String, title: String?, map: HashMap<String, String>?) {
        // 只写入非空的内容
        val builder = DataPick.getInstance().addEventClick()
            .putModuleName(module) // 模块
        if (!title.isNullOrEmpty()) {
            builder.putTitle(title) // 标题
        }
        if (!map.isNullOrEmpty()) {
            builder.putCustomProperty(map) // 其他自定义属性值
        }
        builder.build().logConvertJson()
    }


    /**
     * 处理点击事件上报
     * @param key 事件标识，格式为"模块名"或"模块名|标题"（标题可选）
     * @param map 自定义属性Map，键值对形式，将作为自定义属性上报
     */
    @JvmStatic
    fun addClickEvent(key: String, map: HashMap<String, String>? = null) {
        // An empty key stops here, so nothing is sent; for a scan, this also means the start
        // registered under the tag gets no matching end.
        if (TextUtils.isEmpty(key)) return
        
        val (module, title) = parseKeyTitle(key)
        buildClickEvent(module, title, map)
        
        if (LogUtil.Debug) {
            val message = "event_id:\$Click, \$module:$module, \$title:$title, params:$map"
        }
    }

    /**
     * 构建播放事件
     */
    private fun buildPlayEvent(module: String, title: String?, map: HashMap<String, String>?) {
        // The module goes in as a custom property literally named $module, because the backslash
        // keeps the dollar sign from starting a template; a non-empty title goes in as $title.
        val builder = DataPick.getInstance()
            .addEventCustom("")
            .putCustomProperty("\$module", module) // 自定义模块属性
        if (!title.isNullOrEmpty()) {
            builder.putCustomProperty("\$title", title) // 自定义标题属性
        }
        if (!map.isNullOrEmpty()) {
            for ((key, value) in map) {
                builder.putCustomProperty(key, value) // 自定义事件属性
            }
        }
        builder.build().logConvertJson()
    }

    /**
     * 处理播放事件上报
     * @param key 事件标识，格式为"模块名"或"模块名|标题"（标题可选）
     * @param map 自定义属性Map，键值对形式，将作为自定义属性上报
     */
    @JvmStatic
    fun addPlayEvent(key: String, map: HashMap<String, String>? = null) {
        if (TextUtils.isEmpty(key)) return
        
        val (module, title) = parseKeyTitle(key)
        buildPlayEvent(module, title, map)
        
        if (LogUtil.Debug) {
            val message = "event_id:\$play, \$module:$module, \$title:$title, params:$map"
        }
    }

    /**
     * 构建扫描事件
     */
    private fun buildScanEvent(tag: String, module: String, title: String?, map: HashMap<String, String>?) {
        // Pass the same tag that was given to startScanTimer; the module travels as the custom
        // property $module, while the title uses the scan page title setter.
        val builder = DataPick.getInstance().addEventScanEnd(tag)
            .putCustomProperty("\$module", module) // 模块名称,自定义
        if (!title.isNullOrEmpty()) {
            builder.putScanPageTitle(title) // 页面标题
        }
        if (!map.isNullOrEmpty()) {
            for ((key, value) in map) {
                builder.putCustomProperty(key, value) // 自定义事件属性
            }
        }
        builder.build().logConvertJson()
    }

    /**
     * 开始扫描计时
     * @param tag 扫描事件标识，用于匹配开始和结束事件
     */
    fun startScanTimer(tag: String) {
        DataPick.getInstance().addEventScanStart(tag)
    }

    /**
     * 结束扫描计时并上报
     * @param tag 扫描事件标识，需要与开始扫描时的标识一致
     * @param key 事件标识，格式为"模块名"或"模块名|标题"（标题可选）
     * @param map 自定义属性Map，键值对形式，将作为自定义属性上报
     */
    @JvmStatic
    fun addScanEvent(tag: String, key: String, map: HashMap<String, String>? = null) {
        if (TextUtils.isEmpty(key)) return
        
        val (module, title) = parseKeyTitle(key)
        buildScanEvent(tag, module, title, map)
        
        if (LogUtil.Debug) {
            val message = "event_id:\$Scan, \$module:$module, \$title:$title, params:$map"
        }
    }

    /**
     * 解析事件标识和标题
     * @param key 事件标识，格式为"模块名"或"模块名|标题"（标题可选）
     * @return Pair(模块名, 标题) 标题可能为null
     */
    private fun parseKeyTitle(key: String): Pair<String, String?> {
        var module = key
        var title: String? = null
        
        // 解析key，格式为"模块名"或"模块名|标题"（标题可选）
        if (key.contains("|")) {
            // Only a key with exactly one "|" gives two parts: "home|banner" becomes module "home"
            // and title "banner", but "a|b|c" splits into three, so the whole key stays the module
            // and the title stays null.
            val arr = key.split("|")
            if (arr.size == 2) {
                // "home|" yields an empty title, which the build methods then skip; "|banner"
                // yields an empty module, which is still sent.
                module = arr[0]
                title = arr[1]
            }
        }
        
        return Pair(module, title)
    }
}
