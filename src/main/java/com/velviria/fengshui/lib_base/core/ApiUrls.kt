/*
 * Gathers the app's request and page addresses as constants. Each one is built once, when the
 * object is first loaded, by appending a fixed path to one of the base hosts inherited from
 * ApiHost. @JvmField makes every annotated entry a public static field, so Java callers read
 * ApiUrls.NAME without going through INSTANCE. Because every value is fixed at load time, a host
 * must already hold its final value by then, and a later change to a host is not seen here.
 */
package com.velviria.fengshui.lib_base.core

import kotlin.jvm.JvmField

/**
 * 本地定义的 API 请求地址汇总
 */
object ApiUrls : ApiHost() {

    @JvmField
    val MLL_FENGSHUI = apiFxzHost + "/algorithm/mll/fengshui"                   // 罗盘讲解/风水详解算法
    @JvmField
    val LUOPAN_COURSE = fslpApiMirrorHost + "/course/luopan"                      // 风水罗盘详解内容展示
    /**
     * Resolves to the same address as CURRICULUM_LIST below, since both join fslpApiMirrorHost
     * with /curriculum/list.
     */
    @JvmField
    val LUOPAN_COURSE_GROUP_LIST = fslpApiMirrorHost + "/curriculum/list"            // 课程列表接口
    @JvmField
    val LUOPAN_COURSE_MY_GROUP_LIST = fslpApiMirrorHost + "/curriculum/user"             // 已购课程列表
    /**
     * Ends with a slash, so whatever the caller appends becomes the last path segment.
     */
    @JvmField
    val LUOPAN_COURSE_GROUP_DETAIL = fslpApiMirrorHost + "/curriculum/detail/"        // 课程详情接口
    /**
     * The yunshi and paipan entries use the v1 algorithm path, while liunian, shinian, zhuzhai and
     * base/all use v2.
     */
    @JvmField
    val BA_ZI_YUN_SHI = apiFxzHost + "/algorithm/v1/bazi/yunshi"                  // 八字运势
    @JvmField
    val BA_ZI_PAI_PAN = apiFxzHost + "/algorithm/v1/bazi/paipan"                  // 八字排盘
    @JvmField
    val BA_ZI_LIU_NIAN = apiFxzHost + "/algorithm/v2/bazi/liunian"                // 流年运势
    @JvmField
    val BA_ZI_SHI_NIAN = apiFxzHost + "/algorithm/v2/bazi/shinian"                // 十年运势

    @JvmField
    val LUO_PAN_PIC = fslpApiMirrorHost + "/luopan/pic"                              // 图解风水列表风水图
    @JvmField
    val BAZI_ZHUZHAI = apiFxzHost + "/algorithm/v2/bazi/zhuzhai"                // 主宅风水接口
    @JvmField
    val USER_WORSHIP_CONFIG = apiFxzHost + "/pray_app_custom/config/app"                  // 获取个性化祭拜配置接口
    /**
     * Built on hdHost, the same host behind the fengshuiluopan page entries below, not on one of
     * the API hosts.
     */
    @JvmField
    val QI_FU_TAI_H5 = hdHost + "/qifutai/index"                                      // 祈福台 H5 页面

    /**
     * 办公风水首页
     */
    @JvmField
    val BAN_GONG_INDEX = hdHost + "/fengshuiluopan/BanGongIndex"
    @JvmField
    val BAN_GONG_SHI_GUIDE = hdHost + "/fengshuiluopan/bgsguide"                            // 办公室风水指引

    @JvmField
    val USER_TYPE = fslpApiMirrorHost + "/user/type"                                   // 用户类型接口

    /**
     * The sign status is read from appApiFxzHost, while SIGN_IN_URL and TEST_SIGN_IN_URL below sit
     * under apiFxzHost.
     */
    @JvmField
    val USER_SIGN = appApiFxzHost + "/v3/sign"                                                  // 签到状态接口

    @JvmField
    val JINNANG_DETAIL = fslpApiMirrorHost + "/shijing"                                // 诗经详情接口
    @JvmField
    val V2_AD_INFO = apiFxzHost + "/operating/v2/admin/location"                  // 获取广告位
    @JvmField
    val SIGN_IN_URL = apiFxzHost + "/app_component/sign"                  // 签到状态上报接口，签到接口
    @JvmField
    val TEST_SIGN_IN_URL = apiFxzHost + "/app_component/sign/index"                  // 签到状态接口

    @JvmField
    val AD_GET_SECTION_AD = apiFxzHost + "/calravio-ad/section/ad"                  // 广告分栏获取接口
    @JvmField
    val CURRICULUM_LIST = fslpApiMirrorHost + "/curriculum/list"                                           // 课程列表
    /**
     * Like LUOPAN_COURSE_GROUP_DETAIL, this ends with a slash, so an appended value becomes the
     * final path segment.
     */
    @JvmField
    val CURRICULUM_CHAPTER_LIST = fslpApiMirrorHost + "/curriculum/chapter/"                                // 课程详情内容章节列表
    /**
     * Shares the chapter prefix with the entry above, with a further detail/ segment before the
     * appended value.
     */
    @JvmField
    val CURRICULUM_CHAPTER_DETAIL = fslpApiMirrorHost + "/curriculum/chapter/detail/"                      // 课程详情内容章节详情
    @JvmField
    val PUSH_REMIND_OPEN = fslpApiMirrorHost + "/remind"                                  // 推送消息上报接口
    @JvmField
    val FSLP_ZHAIZHU_INDEX = hdHost + "/fengshuiluopan/zhaizhuindex"

    val VIP_WEAL_NEW: String
        get() = this.VIP_WEAL

    private val VIP_WEAL = apiFxzHost + "/vip/weal"                                // VIP福利消息

    @JvmField
    val FSLP_VIP = hdHost + "/fengshuiluopan/vip"
    /**
     * Ends in an open sort query parameter, so text appended by the caller becomes that
     * parameter's value.
     */
    @JvmField
    val FSLP_VIP_EXPLAIN = hdHost + "/fengshuiluopan/vipexplain?sort="

    /**
     * The only entry written as a complete address instead of host plus path, so it does not
     * change with anything ApiHost supplies.
     */
    @JvmField
    val PROTOCOL_VIP = "http://protocol.example/app/vip.html"
    @JvmField
    val PROTOCOL_STATE = hdHost + "/fengshuiluopan/vipprotocol"


    // 领取优惠券
    @JvmField
    val GET_COUPON = appApiFxzHost + "/v3/activity/coupon"

    @JvmField
    val APP_COMPONENT_REGIONS = apiFxzHost + "/app_component/regions"                           // 省市信息接口
    @JvmField
    val APP_COMPONENT_REGIONS_CHILD = apiFxzHost + "/app_component/region/child"                // 下级市县信息接口
    @JvmField
    val VIP_MAKE = apiFxzHost + "/vip/make"                // VIP页面接口

    @JvmField
    val API_GET_AI_PHOTO = appApiCommonHost + "/v3/ai/get_relation"                        // 获取绑定关系
    @JvmField
    val API_HANDS_DATA_V3 = apiAiHost + "/algorithm/ai/v3/shouxiang"     // 手相接口
    @JvmField
    val API_FACE_DATA = apiAiHost + "/algorithm/ai/face/resultAlg"                          // 面相结果
    @JvmField
    val API_UPLOAD_PHOTO = appMediaHost + "/app/image"                                      // 上传图片
    /**
     * Face upload and face polling share apiAiHost, and the hand upload and polling entries below
     * follow the same pairing.
     */
    @JvmField
    val API_FASE_IMAGE_UPLOAD = apiAiHost + "/algorithm/ai/face/uploadImgUrl"                   // 面相上传
    @JvmField
    val API_FASE_PATH = apiAiHost + "/algorithm/ai/face/polling"                       // 面相轮询
    @JvmField
    val API_AI_BIND_PICTURE = appApiCommonHost + "/v3/ai/relation"                                 // 绑定pid(订单号)与图片地址关系
    @JvmField
    val API_HANDS_IMAGE_UPLOAD = apiAiHost + "/algorithm/ai/hand/uploadImg"           // 手相上传
    @JvmField
    val API_HANDS_PATH = apiAiHost + "/algorithm/ai/hand/polling"                       // 手相轮询
    @JvmField
    val BA_HOME_DATA = appApiFxzHost + "/v3/bazi/index"                                      // 八字首页数据
    @JvmField
    val API_CHAT_SYSTEM_DATA = appApiCommonHost+"/v3/consult/quick/system/data"
    @JvmField
    val API_SHOP_LIST = appApiCommonHost +"/v3/shop/goodsList"
    @JvmField
    val API_VIP_ADD_HISTORY_RECORD =  appApiCommonHost + "/v3/history/record"

    @JvmField
    val BA_ZI_JI_CHU = apiFxzHost + "/algorithm/v2/bazi/base/all"                  // 八字基础数据接口(不需要生辰八字信息)

    /**
     * VIP 福利全部领取 / 单个领取
     */
    @JvmField
    val VIP_WEAL_SEND_ALL = apiFxzHost + "/vip/weal/send/all"
    @JvmField
    val VIP_WEAL_SEND_ONE = apiFxzHost + "/vip/weal/send/one"
    /**
     * 福利任务接口
     */
    @JvmField
    val NEW_WEAL = apiFxzHost + "/vip/weal/send/task"

}
