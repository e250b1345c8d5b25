/*
 * Keeps in-memory lists of visited page identifiers, grouped by a string key, and hands them out
 * as JSON. Both add methods write to one shared key through appendSourcePath. That method empties
 * the key's list whenever the identifier is one of restartKeys and then adds it, so a recorded
 * path always begins at the latest restart point. getSourcePath serializes a key's current list
 * with Gson and creates an empty list for an unknown key. Callers reach one shared tracker through
 * getInstance.
 */
package com.velviria.fengshui.lib_base.analytics

import com.google.gson.Gson

/**
 * 页面浏览路径跟踪器
 * 用于跟踪用户页面浏览路径
 */
class SourcePathTracker {

    // 存储页面路径的Map，key为路径标识，value为路径列表
    private val sourcePaths: MutableMap<String, MutableList<String>> = mutableMapOf()

    // 遇到这些页面标识时重置路径
    private val restartKeys: List<String> = mutableListOf(
        HOMEPAGE_TOP_CLICK, HOMEPAGE_ICONS_CLICK, HOMEPAGE_FORTUNE_CLICK, HOMEPAGE_FINANCIAL_CLICK,
        HOMEPAGE_COURSE_CLICK, HOMEPAGE_KNOWLEDGE_CLICK, MEASURE_CLICK, COMPASS_START_COMPASS_CLICK,
        COMPASS_HOMEFS_CLICK, COMPASS_OFFICEFS_CLICK, COMPASS_UNITSFS_CLICK, COMPASS_FLEETING_CLICK,
        COMPASS_BANNER_CLICK, COMPASS_COURSE_CLICK, ADVISORY_CLICK, COURSE_CLICK, CALENDAR_TAB_CLICK,
        POPUPS_CLICK, BOTTOM_BANNER_CLICK, SUSPENSION_BTN_CLICK, PUSH_CLICK, SUBSCRIPTION_CLICK,
        COMPASS_FOREVER_CLICK, COMPASS_TAB_CLICK, HOMEPAGE_CLICK, MINE_CLICK
    )

    /**
     * 向指定路径添加页面标识
     * @param key 路径标识
     * @param sourcePath 页面标识
     */
    private fun appendSourcePath(key: String, sourcePath: String) {
        // Lists are created lazily on the first append to a key and are never removed from
        // sourcePaths.
        var pathList = sourcePaths[key]
        if (pathList == null) {
            pathList = mutableListOf()
            sourcePaths[key] = pathList
        }
        // Example: after appending "x" and "y", appending HOMEPAGE_CLICK leaves only
        // ["homepage_click"], and a later "z" gives ["homepage_click", "z"]; a repeated
        // non-restart identifier is simply added again.
        if (sourcePath in restartKeys) {
            pathList.clear()
        }
        pathList.add(sourcePath)
    }

    /**
     * 添加罗盘相关页面浏览路径
     * @param sourcePath 页面标识
     */
    fun addCompassViewSourcePath(sourcePath: String) {
        appendSourcePath("", sourcePath)
    }

    /**
     * 添加订单点击路径
     * @param sourcePath 页面标识
     * @param orderSource 订单来源
     */
    fun addOrderClickSourcePath(sourcePath: String, orderSource: String? = null) {
        appendSourcePath("", sourcePath)
        // This is overwritten on every call, so omitting the argument resets it to null.
        this.orderSource = orderSource
    }

    // 订单来源
    private var orderSource: String? = null

    /**
     * 获取路径列表
     * @param key 路径标识
     * @return 路径列表（JSON格式）
     */
    fun getSourcePath(key: String): String {
        // An unknown key gets an empty list stored, so the result is "[]" rather than null.
        var pathList = sourcePaths[key]
        if (pathList == null) {
            pathList = mutableListOf()
            sourcePaths[key] = pathList
        }
        return Gson().toJson(pathList)
    }

    /**
     * Every constant below is also listed in restartKeys, so each one starts a new path.
     */
    companion object {
        // 路径标识常量
        const val HOMEPAGE_TOP_CLICK = "homepage_top_click"
        const val HOMEPAGE_ICONS_CLICK = "homepage_icons_click"
        const val HOMEPAGE_FORTUNE_CLICK = "homepage_fortune_click"
        const val HOMEPAGE_FINANCIAL_CLICK = "homepage_financial_click"
        const val HOMEPAGE_COURSE_CLICK = "homepage_course_click"
        const val HOMEPAGE_KNOWLEDGE_CLICK = "homepage_knowledge_click"
        const val MEASURE_CLICK = "measure_click"
        const val COMPASS_START_COMPASS_CLICK = "compass_start_compass_click"
        const val COMPASS_HOMEFS_CLICK = "compass_homefs_click"
        const val COMPASS_OFFICEFS_CLICK = "compass_officefs_click"
        const val COMPASS_UNITSFS_CLICK = "compass_unitsfs_click"
        const val COMPASS_FLEETING_CLICK = "compass_fleeting_click"
        const val COMPASS_BANNER_CLICK = "compass_banner_click"
        const val COMPASS_COURSE_CLICK = "compass_course_click"
        const val ADVISORY_CLICK = "advisory_click"
        const val COURSE_CLICK = "course_click"
        const val CALENDAR_TAB_CLICK = "calendar_tab_click"
        const val POPUPS_CLICK = "popups_click"
        const val BOTTOM_BANNER_CLICK = "bottom_banner_click"
        const val SUSPENSION_BTN_CLICK = "suspension_btn_click"
        const val PUSH_CLICK = "push_click"
        const val SUBSCRIPTION_CLICK = "subscription_click"
        const val COMPASS_FOREVER_CLICK = "compass_forever_click"
        const val COMPASS_TAB_CLICK = "compass_tab_click"
        const val HOMEPAGE_CLICK = "homepage_click"
        const val MINE_CLICK = "mine_click"

        // 单例实例
        private val sharedInstance = SourcePathTracker()

        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getInstance(): SourcePathTracker {
            // The instance is created together with the companion object, so every call returns
            // the same tracker and its stored paths.
            return sharedInstance
        }
    }
}
