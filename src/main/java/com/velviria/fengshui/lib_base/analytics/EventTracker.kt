/*
 * Turns named app interactions into calls on EventReporter, so callers never build event names or
 * parameter maps themselves. Each method fixes an event name of the form "english_id|Chinese
 * label" and, where the event has parameters, packs its String arguments into a fresh HashMap
 * through paramsOf. Clicks go to addClickEvent, page views go to addScanEvent, and audio playback
 * goes to addPlayEvent. Most page views have a matching startXxxTimer method whose key string is
 * the same as the first argument of the view call. Some events also attach a "source" value that
 * is read from SourcePathTracker at the moment the event is built.
 */
package com.velviria.fengshui.lib_base.analytics

/**
 * 事件追踪工具类，统一管理埋点事件
 *
 * @see EventReporter 具体上报
 */
object EventTracker {

    /**
     * 根据contentType获取埋点统计类型
     *
     * @param contentType contentType
     * @return 模块类型
     */
    @JvmStatic
    fun getContentType(contentType: String): String {
        // The match is exact and case-sensitive, and the literal sits on the left. For example,
        // "internal-url" gives "5" and "model" gives "2". Any other value, including "" or
        // "Model", falls through to "9".
        return if ("internal-url" == contentType) {
            "5"
        } else if ("model" == contentType) {
            "2"
        } else {
            "9"
        }
    }

    //通用点击事件
    @JvmStatic
    fun addClickEvent(key: String, map: HashMap<String, String>? = null) {
        // This passes the caller's key and map through unchanged. When the caller gives no map,
        // the default null is forwarded, so this is the only click path here that can send a null
        // map.
        EventReporter.addClickEvent(key, map)
    }

    @JvmStatic
    fun tingZhiEventClick(event: String, label: String) {
        // The name is built from the caller's parts, so event "a" with label "b" gives "a|b". A
        // label that already contains "|" adds another segment to the name. No parameter map is
        // sent.
        EventReporter.addClickEvent("$event|$label")
    }

    //推送点击
    @JvmStatic
    fun pushClick() {
        // A fixed name with no parameters. The plain-name methods further down follow the same
        // pattern.
        EventReporter.addClickEvent("push_click|推送")
    }

    //首页点击
    @JvmStatic
    fun homePageClick(elementName:String,location:String,bannerId:String,elementType:String) {
        // The keys written with \$ are literal strings that start with a dollar sign, such as
        // "$element_name", and are not string templates.
        EventReporter.addClickEvent("homepage_click|首页", paramsOf(
            "\$element_name" to elementName,
            "location" to location,
            "banner_id" to bannerId,
            "\$element_type" to elementType
        ))
    }

    //个人中心点击
    @JvmStatic
    fun personalCenterClick(elementName:String) {
        // The trailing comma after the single pair is allowed in Kotlin, and the map holds just
        // one entry.
        EventReporter.addClickEvent("personal_center_click|个人中心", paramsOf(
            "\$element_name" to elementName,
        ))
    }

    //历法tab点击
    @JvmStatic
    fun calendarTabClick(elementName:String,isLock:String) {
        // isLock is a String, not a Boolean, so whatever text the caller passes is sent as is.
        EventReporter.addClickEvent("calendar_tab_click|首页_黄历tab", paramsOf(
            "\$element_name" to elementName,
            "is_lock" to isLock
        ))
    }

    //每日运势点击
    @JvmStatic
    fun homepageFortuneClick(elementName:String,location:String) {
        EventReporter.addClickEvent("homepage_fortune_click|首页_每日运势", paramsOf(
            "\$element_name" to elementName,
            "location" to location
        ))
    }

    //顶部风水知识点击
    @JvmStatic
    fun homepageTopClick(bannerId:String) {
        // Only banner_id is sent; this event carries no element name or location.
        EventReporter.addClickEvent("homepage_top_click|首页_头部风水知识", paramsOf(
            "banner_id" to bannerId
        ))
    }

    //金刚区点击
    @JvmStatic
    fun homepageIconsClick(elementName:String,location:String) {
        EventReporter.addClickEvent("homepage_icons_click|首页_金刚区", paramsOf(
            "\$element_name" to elementName,
            "location" to location
        ))
    }

    //风水课程点击
    @JvmStatic
    fun homepageCourseClick() {
        EventReporter.addClickEvent("homepage_course_click|首页_风水课程")
    }

    //风水知识点击
    @JvmStatic
    fun homepageKnowledgeClick() {
        EventReporter.addClickEvent("homepage_knowledge_click|首页_风水知识")
    }

    //今日财位点击
    @JvmStatic
    fun homepageFinancialClick() {
        EventReporter.addClickEvent("homepage_financial_click|首页_今日财位")
    }

    //悬浮按钮点击
    @JvmStatic
    fun suspensionBtnClick(bannerId:String,elementType:String){
        // Only banner_id and $element_type are sent, with no element name.
        EventReporter.addClickEvent("suspension_btn_click|悬浮按钮", paramsOf(
            "banner_id" to bannerId,
            "\$element_type" to elementType
        ))
    }

    //测算点击
    @JvmStatic
    fun measureClick(elementName:String,location:String,bannerId:String,elementType:String) {
        EventReporter.addClickEvent("measure_click|测算", paramsOf(
            "\$element_name" to elementName,
            "location" to location,
            "banner_id" to bannerId,
            "\$element_type" to elementType
        ))
    }

    //测算全页浏览
    @JvmStatic
    fun measureView() {
        // Both arguments are the same string here, because this page has no pageName suffix. The
        // first argument matches the key used in startMeasureViewTimer.
        EventReporter.addScanEvent("measure_view|测算全页浏览", "measure_view|测算全页浏览")
    }

    //测算全页浏览计时
    @JvmStatic
    fun startMeasureViewTimer() {
        // The key must stay identical to the first argument of measureView, character for
        // character.
        EventReporter.startScanTimer("measure_view|测算全页浏览")
    }

    //课程点击
    @JvmStatic
    fun courseClick(elementName:String,courseId:String,location:String,is_lock:String) {
        EventReporter.addClickEvent("course_click|课程", paramsOf(
            "\$element_name" to elementName,
            "course_id" to courseId,
            "location" to location,
            "is_lock" to is_lock
        ))
    }

    //课程全页浏览
    @JvmStatic
    fun courseTabView() {
        // Both arguments are identical, and the first one equals the key in
        // startCourseTabViewTimer.
        EventReporter.addScanEvent("course_tab_view|课程全页浏览", "course_tab_view|课程全页浏览")
    }

    //课程tab 全页浏览计时
    @JvmStatic
    fun startCourseTabViewTimer() {
        EventReporter.startScanTimer("course_tab_view|课程全页浏览")
    }

    //课程浏览
    @JvmStatic
    fun courseView(pageName:String,courseId:String) {
        // The first argument carries pageName as a third segment, for example
        // "course_chapter_view|课程章节页浏览|intro" for pageName "intro". The second argument and the
        // SourcePathTracker lookup both use the name without that suffix.
        EventReporter.addScanEvent("course_chapter_view|课程章节页浏览|$pageName", "course_chapter_view|课程章节页浏览", paramsOf(
            "page_name" to pageName,
            "course_id" to courseId,
            "source" to SourcePathTracker.getInstance().getSourcePath("course_chapter_view|课程章节页浏览")
        ))
    }

    //课程浏览 全页浏览计时
    @JvmStatic
    fun startCourseViewTimer(pageName:String) {
        // pageName is appended here in the same way as in courseView, so a different pageName
        // produces a different key.
        EventReporter.startScanTimer("course_chapter_view|课程章节页浏览|$pageName")
    }

    //课程播放
    @JvmStatic
    fun coursePlay(pageName:String, courseId:String, playTime:String, endType:String) {
        // This is the only call to addPlayEvent. playTime and endType arrive as preformatted
        // Strings, and this method does no conversion on them.
        EventReporter.addPlayEvent("course_play|课程音频播放", paramsOf(
            "page_name" to pageName,
            "course_id" to courseId,
            "play_time" to playTime,
            "end_type" to endType
        ))
    }

    //支付按钮点击
    @JvmStatic
    fun orderClick(goodName:String, skuId:String, orderId:String, goodCurrentPrice:String, goodOriginalPrice:String, discountPrice:String, couponId:String, goodPayPrice:String) {
        // "source" is read from SourcePathTracker when this call runs, so its value reflects the
        // tracker's state at that moment.
        EventReporter.addClickEvent("order_click|支付按钮点击", paramsOf(
            "\$goods_name" to goodName,
            "sku_good_id" to skuId,
            "\$order_id" to orderId,
            "\$goods_price" to goodCurrentPrice,
            "good_original_price" to goodOriginalPrice,
            "discount_price" to discountPrice,
            "coupon_id" to couponId,
            "\$pay_price" to goodPayPrice,
            "source" to SourcePathTracker.getInstance().getSourcePath("order_click|支付按钮点击")
        ))
    }

    //支付页面浏览
    @JvmStatic
    fun orderView(goodName:String, skuId:String, orderId:String, goodCurrentPrice:String, goodOriginalPrice:String, discountPrice:String, couponId:String) {
        // Unlike orderClick, this map has no $pay_price and no source entry, and it holds seven
        // pairs instead of nine.
        EventReporter.addScanEvent("order_view|支付页面浏览", "order_view|支付页面浏览", paramsOf(
            "\$goods_name" to goodName,
            "sku_good_id" to skuId,
            "\$order_id" to orderId,
            "\$goods_price" to goodCurrentPrice,
            "good_original_price" to goodOriginalPrice,
            "discount_price" to discountPrice,
            "coupon_id" to couponId
        ))
    }

    //支付页面浏览 全页浏览计时
    @JvmStatic
    fun startOrderViewTimer() {
        // The key matches the first argument of orderView.
        EventReporter.startScanTimer("order_view|支付页面浏览")
    }

    //我的点击
    @JvmStatic
    fun mineClick(elementName:String,location:String,bannerId:String,elementType:String) {
        EventReporter.addClickEvent("mine_click|我的", paramsOf(
            "\$element_name" to elementName,
            "location" to location,
            "banner_id" to bannerId,
            "\$element_type" to elementType
        ))
    }

    //黄历运势元素点击
    @JvmStatic
    fun calendarOperationClick(elementName:String,elementType:String) {
        EventReporter.addClickEvent("calendar_operation_click|黄历运势元素", paramsOf(
            "\$element_name" to elementName,
            "\$element_type" to elementType
        ))
    }

    //户型分析运营页点击
    @JvmStatic
    fun unitsfsOperationClick(name:String,elementType:String) {
        // This event sends "name" rather than "$element_name", so the key differs from the other
        // operation-click events.
        EventReporter.addClickEvent("unitsfs_operation_click|户型分析运营页元素", paramsOf(
            "name" to name,
            "\$element_type" to elementType
        ))
    }

    //户型分析页浏览
    @JvmStatic
    fun unitsfsView() {
        // Both arguments are identical, and the first one equals the key in startUnitsfsViewTimer.
        EventReporter.addScanEvent("unitsfs_view|户型分析页浏览", "unitsfs_view|户型分析页浏览")
    }

    /**
     * Starts the timer under the same string that unitsfsView passes as its first argument.
     */
    @JvmStatic
    fun startUnitsfsViewTimer(){
        EventReporter.startScanTimer("unitsfs_view|户型分析页浏览")
    }

    //宅位分布元素点击
    @JvmStatic
    fun unitsfsResultClick(name:String,elementType:String) {
        // Like unitsfsOperationClick, this sends a plain "name" key.
        EventReporter.addClickEvent("unitsfs_result_click|宅位分布元素", paramsOf(
            "name" to name,
            "\$element_type" to elementType
        ))
    }

    //户型结果页浏览
    @JvmStatic
    fun unitsfsResultView() {
        EventReporter.addScanEvent("unitsfs_result_view|户型结果页浏览", "unitsfs_result_view|户型结果页浏览")
    }

    /**
     * Starts the timer under the same string that unitsfsResultView passes as its first argument.
     */
    @JvmStatic
    fun startUnitsfsResultViewTimer(){
        EventReporter.startScanTimer("unitsfs_result_view|户型结果页浏览")
    }

    //罗盘运营页浏览
    @JvmStatic
    fun compassView(pageName:String) {
        // The first argument carries pageName as a suffix, while the second argument and the
        // source lookup use the base name without it.
        EventReporter.addScanEvent("compass_view|罗盘运营页浏览|$pageName", "compass_view|罗盘运营页浏览", paramsOf(
            "page_name" to pageName,
            "source" to SourcePathTracker.getInstance().getSourcePath("compass_view|罗盘运营页浏览")
        ))
    }
    /**
     * Starts the timer under "compass_view|罗盘运营页浏览|" followed by pageName, which matches the first
     * argument of compassView for the same pageName.
     */
    @JvmStatic
    fun startCompassViewTimer(pageName:String){
        EventReporter.startScanTimer("compass_view|罗盘运营页浏览|$pageName")
    }
    //罗盘Tab页点击
    @JvmStatic
    fun compassTabClick(elementName:String,name:String,location:String,elementType:String,bannerId:String) {
        // This is the widest compass click, with five keys, and it sends both "$element_name" and
        // a plain "name".
        EventReporter.addClickEvent("compass_tab_click|罗盘Tab页", paramsOf(
            "\$element_name" to elementName,
            "name" to name,
            "location" to location,
            "\$element_type" to elementType,
            "banner_id" to bannerId
        ))
    }

    //罗盘运营页tab点击
    @JvmStatic
    fun compassOperationTabClick(elementName:String) {
        EventReporter.addClickEvent("compass_operation_tab_click|罗盘运营页tab", paramsOf(
            "\$element_name" to elementName
        ))
    }

    //罗盘运营页banner点击
    @JvmStatic
    fun compassOperationBannerClick(bannerId:String,elementType:String,pageName:String) {
        // page_name is sent as an ordinary parameter here and is not appended to the event name.
        EventReporter.addClickEvent("compass_operation_banner_click|罗盘运营页banner", paramsOf(
            "banner_id" to bannerId,
            "\$element_type" to elementType,
            "page_name" to pageName
        ))
    }

    //罗盘运营页按钮点击
    @JvmStatic
    fun compassOperationBtnClick(elementName:String,elementType:String) {
        EventReporter.addClickEvent("compass_operation_btn_click|罗盘运营页按钮点击", paramsOf(
            "\$element_name" to elementName,
            "\$element_type" to elementType
        ))
    }

    //罗盘运营页辅助元素
    @JvmStatic
    fun compassOperationEleClick(name:String,elementType:String) {
        EventReporter.addClickEvent("compass_operation_ele_click|罗盘运营页辅助元素", paramsOf(
            "name" to name,
            "\$element_type" to elementType
        ))
    }

    //罗盘运营页罗盘切换
    @JvmStatic
    fun compassOperationListClick(elementName:String,elementType:String,isLock:String) {
        // isLock is sent as caller-supplied text under "is_lock".
        EventReporter.addClickEvent("compass_operation_list_click|罗盘运营页罗盘切换", paramsOf(
            "\$element_name" to elementName,
            "\$element_type" to elementType,
            "is_lock" to isLock
        ))
    }

    //罗盘课程点击
    @JvmStatic
    fun compassCourseClick() {
        EventReporter.addClickEvent("compass_course_click|罗盘_课程")
    }

    //罗盘流年风水
    @JvmStatic
    fun compassFleetingClick() {
        EventReporter.addClickEvent("compass_fleeting_click|罗盘_流年风水")
    }

    //罗盘户型分析
    @JvmStatic
    fun compassUnitsfsClick() {
        EventReporter.addClickEvent("compass_unitsfs_click|罗盘_户型分析")
    }

    //罗盘办公风水
    @JvmStatic
    fun compassOfficefsClick() {
        EventReporter.addClickEvent("compass_officefs_click|罗盘_办公风水")
    }

    //罗盘启动
    @JvmStatic
    fun compassStartCompassClick() {
        EventReporter.addClickEvent("compass_start_compass_click|罗盘_启动罗盘")
    }

    //罗盘家居风水
    @JvmStatic
    fun compassHomefsClick() {
        EventReporter.addClickEvent("compass_homefs_click|罗盘_家居风水")
    }

    //罗盘家居风水banner
    @JvmStatic
    fun compassBannerClick(bannerId:String) {
        // Sends one banner_id under a fixed name.
        EventReporter.addClickEvent("compass_banner_click|罗盘_家居风水布局banner", paramsOf(
            "banner_id" to bannerId
        ))
    }

    //家居风水运营页浏览
    @JvmStatic
    fun homefsView(pageName:String) {
        // This follows the same suffix pattern as compassView: pageName goes into the first
        // argument only.
        EventReporter.addScanEvent("homefs_view|家居风水运营页浏览|$pageName", "homefs_view|家居风水运营页浏览", paramsOf(
            "page_name" to pageName, 
            "source" to SourcePathTracker.getInstance().getSourcePath("homefs_view|家居风水运营页浏览")
        ))
    }

    //家居风水 全页浏览计时
    @JvmStatic
    fun startHomefsViewTimer(pageName:String) {
        // The key must match homefsView's first argument for the same pageName.
        EventReporter.startScanTimer("homefs_view|家居风水运营页浏览|$pageName")
    }

    //家居风水运营页 事件
    @JvmStatic
    fun homefstOperationClick(elementName:String,elementType:String) {
        // The event id is spelled "homefst_operation_click", and whatever reads this event must
        // use that exact string.
        EventReporter.addClickEvent("homefst_operation_click|家居风水运营页元素", paramsOf(
            "\$element_name" to elementName,
            "\$element_type" to elementType
        ))
    }

    //办公风水运营页 事件
    @JvmStatic
    fun officefsOperationClick(elementName:String,elementType:String) {
        EventReporter.addClickEvent("officefs_operation_click|办公风水运营页元素", paramsOf(
            "\$element_name" to elementName,
            "\$element_type" to elementType
        ))
    }

    //咨询点击
    @JvmStatic
    fun advisoryClick(elementName:String,serverId:String,location:String) {
        // server_id is passed through unchanged alongside the element name and location.
        EventReporter.addClickEvent("advisory_click|咨询", paramsOf(
            "\$element_name" to elementName,
            "server_id" to serverId,
            "location" to location
        ))
    }

    //底部导航栏点击
    @JvmStatic
    fun bottomClick(elementName:String) {
        EventReporter.addClickEvent("bottom_click|底部导航栏点击", paramsOf(
            "\$element_name" to elementName
        ))
    }

    //底部广告
    @JvmStatic
    fun bottomBannerClick(bannerId:String,elementType:String) {
        EventReporter.addClickEvent("bottom_banner_click|底部横幅广告", paramsOf(
            "banner_id" to bannerId,
            "\$element_type" to elementType
        ))
    }

    //弹窗点击
    @JvmStatic
    fun popupsClick(bannerId:String, elementType:String) {
        // Only banner_id and $element_type are sent.
        EventReporter.addClickEvent("popups_click|弹窗", paramsOf(
            "banner_id" to bannerId,
            "\$element_type" to elementType
        ))
    }

    /**
     * Builds a new HashMap on each call, so no two events share a map. With no pairs it returns an
     * empty map rather than null.
     */
    private fun paramsOf(vararg pairs: Pair<String, String>): HashMap<String, String> {
        val params = HashMap<String, String>()
        // Pairs are written in order, so a repeated key keeps the last value. For example, ("a" to
        // "1", "a" to "2") gives {a=2}.
        pairs.forEach { (key, value) -> params[key] = value }
        // The concrete HashMap type is returned because the EventReporter calls here receive this
        // type.
        return params
    }
}
