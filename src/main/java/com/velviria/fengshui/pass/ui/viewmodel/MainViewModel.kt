/*
 * Main screen view model that fans compass sensor readings out to three screens and refreshes
 * shared config, ad banner lists, analytics ids and the user's person record from server data.
 * Almost every method first resolves getActivity() and does nothing when it is null, so the host
 * activity must be attached before these calls run. initSensor must run before any of the six
 * sensor callbacks receive data. Ad results go through AdListCallback into the static LingjiConfig
 * lists, while person records flow from getPersonDataFromServer through handleRecordsResult, and
 * into addPersonRecord and onRecordSaved when none exist yet.
 */
package com.velviria.fengshui.pass.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.PayManager
import com.talvavan.pay.api.PayApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.lzy.okgo.c.e_2
import com.lzy.okgo.model.Response
import com.velviria.cangbaoge.helper.AppConfig
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.lib_base.analytics.SourcePathTracker
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager
import com.velviria.fengshui.lib_base.utils.PreferencesUtils
import com.velviria.fengshui.pass.Constants
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.ServiceManager
import com.velviria.fengshui.pass.UrlConfig
import com.velviria.fengshui.pass.lingji.config.LingjiConfig
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.bean.AdBean
import com.velviria.fengshui.pass.module.bean.BannerInfoBean
import com.velviria.fengshui.pass.module.bean.JiajvBannerInfoBean
import com.velviria.fengshui.pass.order.request.FengShuiRequests
import com.velviria.fengshui.pass.record.LocalRecordHelper
import com.velviria.fengshui.pass.provider.UserTypeProvider
import com.velviria.fengshui.pass.utils.CompassSensorManager
import com.velviria.fengshui.pass.utils.MessageActionHandler
import com.velviria.lamandys.liba_datapick.h.AppStore
import com.velviria.talvavan.login.core.LoginManager
import com.velviria.talvavan.login.http.TalvavanUserInFo
import config.DragViewConfig
import listener.EmptyBCListener
import oms.mmc.config.ConfigManager
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.repository.dto.model.BCData
import oms.mmc.util.DeviceUtil
import oms.mmc.util.LtvManager
import org.json.JSONObject

/**
 * Results are delivered through callbacks passed in by the caller or through the nullable callback
 * fields below; the view model returns no data directly.
 */
class MainViewModel : BaseViewModel() {

    // 注意，这里的传感器都是需要初始化的
    var sensorManager: CompassSensorManager? = null

    // 罗盘接口，可为null
    val compassService: UserTypeProvider? = ServiceManager.mInstance.compassService

    // 是否是第一次显示
    var isFirstShowCompass = false

    // 首页界面消息传递或者回调
    var homeSensorChangeCallback: ((Float, Float, Float) -> Unit)? = null
    /**
     * Each position callback receives the azimuth plus a DoubleArray handed through unchanged from
     * CompassSensorManager.
     */
    var homeSensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null

    // 使用罗盘界面消息传递或者回调
    var shiYongCompassSensorChangeCallback: ((Float, Float, Float) -> Unit)? = null
    var shiYongCompassSensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null

    // 实景罗盘界面消息传递或者回调
    var shiJingCompassSensorChangeCallback: ((Float, Float, Float) -> Unit)? = null
    var shiJingCompassSensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null

    /**
     * Set by parseIntent from the "tab_change" extra; stays -1 when the intent lacks that extra.
     */
    var currentItem: Int = -1       // 底部导航需要显示的页签
    var compassItem: Int = -1       // 之前显示的界面

    /**
     * Builds a fresh config on each call; accessToken is a lambda, so the token is read when the
     * config asks for it rather than once here.
     */
    fun getBCDragViewConfig(): DragViewConfig = DragViewConfig().also {
        it.timing = "homeFloatView"
        it.accessToken = { LoginManager.getMsgHandler().token }
        it.bottomMargin = getDp(120)
        it.listener = object : EmptyBCListener() {
            override fun onClick(dialogBean: BCData) {
                val trackPoint = dialogBean.trackPoint
                // Each analytics event is sent only when the item has a non-empty trackPoint, once
                // with trackPoint as the value and once with it prefixed by an underscore.
                if (trackPoint != null && trackPoint.isNotEmpty()) {
                    EventReporter.onEvent("home_float_clickFunction|\u9996\u9875\u60ac\u6d6e\u6846-\u70b9\u51fb\u8df3\u8f6c\u529f\u80fd", trackPoint)
                    EventReporter.onEvent("home_float_clickFunction|\u9996\u9875\u60ac\u6d6e\u6846-\u70b9\u51fb\u8df3\u8f6c\u529f\u80fd", null as String?, "_$trackPoint")
                    // The second argument is "5" for an internal URL, otherwise "2" when isModel
                    // is set, otherwise "9"; internal URL is checked first.
                    EventTracker.suspensionBtnClick(dialogBean.content, if (dialogBean.isInternalUrl) "5" else if (dialogBean.isModel) "2" else "9")
                }
                // Unlike the events above, the source path is recorded and the module opened even
                // when trackPoint is missing.
                SourcePathTracker.getInstance().addOrderClickSourcePath("suspension_btn_click")
                // A host that is not an Activity is passed on as null.
                ActionRouter.getInstance().openModule(getActivity() as? Activity, dialogBean)
            }

            override fun onDismiss(dialogBean: BCData) {
                val trackPoint = dialogBean.trackPoint
                if (trackPoint != null && trackPoint.isNotEmpty()) {
                    EventReporter.onEvent("home_float_close|\u9996\u9875\u60ac\u6d6e\u6846-\u70b9\u51fb\u5173\u95ed", trackPoint)
                    EventReporter.onEvent("home_float_close|\u9996\u9875\u60ac\u6d6e\u6846-\u70b9\u51fb\u5173\u95ed", null as String?, "_$trackPoint")
                }
            }

            override fun onShow(dialogBean: BCData) {
                val trackPoint = dialogBean.trackPoint
                if (trackPoint != null && trackPoint.isNotEmpty()) {
                    EventReporter.onEvent("home_float_show|\u9996\u9875\u60ac\u6d6e\u6846-\u5c55\u793a", trackPoint)
                    EventReporter.onEvent("home_float_show|\u9996\u9875\u60ac\u6d6e\u6846-\u5c55\u793a", null as String?, "_$trackPoint")
                }
            }
        }
    }

    /**
     * Runs only for a logged-in user with loaded user info; otherwise the callback is never
     * invoked.
     */
    fun getPersonDataFromServer(callback: ((personDataModel: RecordModel) -> Unit)) {
        if (getActivity() == null) return
        val msgHandler = LoginManager.getMsgHandler()
        val userInFo = msgHandler.getUserInFo()
        if (msgHandler.isLogin && userInFo != null) {
            PayApi.reqRecords(
                getActivity(),
                MainViewModel::class.java.simpleName,
                DeviceUtil.getUUID(getActivity()),
                LoginManager.getMsgHandler().userId,
                "",
                "contact",
                1,
                50
            ) { model -> handleRecordsResult(userInFo, callback, model) }
        }
    }

    /**
     * Routing of the intent is left entirely to ActionRouter.
     */
    fun handleAction(intent: Intent?) {
        ActionRouter.getInstance().handleAction(getActivity(), intent)
    }

    fun handlePushEnter(intent: Intent) {
        val context: Context? = getActivity()
        if (context != null) {
            // A missing flag becomes an empty string, so any push without "bazi" takes the module
            // branch.
            val flag = intent.getStringExtra("notify_open_flag") ?: ""
            if ("bazi" == flag) {
                // The online config key wins; the literal URL is used only when that key is unset.
                val url: String = ConfigManager.getInstance().getKey(
                    "bazi_plug_2021", "https://web.example/bdmllxiabannianyunshi/index?channel=app_az_2002"
                )
                ActionRouter.getInstance().openUrl(getActivity(), url)
            } else {
                // Missing module name or data extras are passed on as empty strings.
                val moduleName = intent.getStringExtra("modulename") ?: ""
                val data = intent.getStringExtra("data") ?: ""
                MessageActionHandler.openMoudle(context as Activity?, moduleName, data)
            }
        }
    }

    fun initAdConfigData() {
        val context: Context? = getActivity()
        if (context != null) {
            // Each ad position overwrites its own static list: the list is cleared and refilled
            // from the new materials only when a non-empty response arrives.
            loadAdMaterials(context, "master_piancai") { list ->
                LingjiConfig.MASTER_PIANCAI.clear()
                list.forEach { item ->
                    LingjiConfig.MASTER_PIANCAI.add(item.content)
                }
            }

            loadAdMaterials(context, "master_liunian") { list ->
                LingjiConfig.MASTER_LIUNIAN.clear()
                list.forEach { item ->
                    LingjiConfig.MASTER_LIUNIAN.add(BannerInfoBean(item.content, item.img_url))
                }
            }

            loadAdMaterials(context, "master_jiajv") { list ->
                LingjiConfig.MASTER_JIAJV.clear()
                list.forEach { item ->
                    val extendInfo = try { JSONObject(item.extend_info) } catch (e: Exception) { JSONObject() }
                    LingjiConfig.MASTER_JIAJV.add(
                        JiajvBannerInfoBean(
                            item.img_url, extendInfo.optString("icon"), item.content
                        )
                    )
                }
            }

            // Materials for this position are stored in MASTER_TAOHUA.
            loadAdMaterials(context, "master_meiri") { list ->
                LingjiConfig.MASTER_TAOHUA.clear()
                list.forEach { item ->
                    LingjiConfig.MASTER_TAOHUA.add(BannerInfoBean(item.content, item.img_url))
                }
            }
        }
    }

    fun initConfigFromOnlineParams() {
        getActivity()?.let {
            // Each key defaults to the field's current value, so an unset key leaves the existing
            // URL as it is.
            Constants.DADE_H5_URL = ConfigManager.getInstance().getKey("luopan_dadeh5_url", Constants.DADE_H5_URL)
            UrlConfig.XUE_TANG_URL_1 =
                ConfigManager.getInstance().getKey("luopan_tab4_xuetang_url", UrlConfig.XUE_TANG_URL_1)
            // The flag is true only when the config value equals "0", which is also the default
            // when the key is absent.
            val isShowGongQingDaoJiaBtn = "0" == ConfigManager.getInstance().getKey("isShowGongQingDaoJiaBtn", "0")
            AppConfig.getInstance(it).setIsShowGongQingDaoJiaBtn(isShowGongQingDaoJiaBtn)
        }
    }

    fun initLtv() {
        getActivity()?.let {
            // The id result is handed on together with the activity, which the visitor request
            // needs later.
            LtvManager.getInstance().requestLtvid(it, { ltvType -> handleLtvIdResult(it, ltvType) })
        }
    }

    fun initNotify() {
        getActivity()
    }

    fun initSensor() {
        getActivity()?.let {
            // The cast assumes the host is an Activity; calling this again replaces sensorManager
            // and registers a further lifecycle observer.
            sensorManager = CompassSensorManager(it as Activity)
            // Readings go to all three screens; screens whose callback is null are skipped.
            sensorManager?.sensorChangeCallback = { azimuth: Float, p: Float, r: Float ->
                homeSensorChangeCallback?.invoke(azimuth, p, r)
                shiYongCompassSensorChangeCallback?.invoke(azimuth, p, r)
                shiJingCompassSensorChangeCallback?.invoke(azimuth, p, r)
            }
            sensorManager?.sensorPosChangeCallback = { azimuth: Float, datas: DoubleArray ->
                homeSensorPosChangeCallback?.invoke(azimuth, datas)
                shiYongCompassSensorPosChangeCallback?.invoke(azimuth, datas)
                shiJingCompassSensorPosChangeCallback?.invoke(azimuth, datas)
            }
            (it as FragmentActivity).lifecycle.addObserver(sensorManager!!)
        }
    }

    fun parseIntent(intent: Intent?) {
        if (intent == null) return
        val page: String = intent.extras?.getString("tab_change", "-1") ?: "-1"
        // A non-numeric "tab_change" value makes parseInt throw NumberFormatException.
        currentItem = Integer.parseInt(page)
    }

    fun updateCompassSubscribe() {
        // The compass provider is looked up by route here instead of using the compassService
        // field; when the route yields null nothing happens.
        val compassService = RouterHelper.navigation("/compasss/main") as UserTypeProvider?
        compassService?.requestCompassSubscribe {
            PassPreferences.instance.saveIsBuyGaoJiLuoPanSubsc(it)
        }
    }

    fun updateLocalRecord(context: Context?, userId: Int, callback: (Int) -> Unit) {
        // The callback gets back the userId passed in, unchanged, once the local record update
        // finishes.
        LocalRecordHelper.updateLocalRecord(context) { callback(userId) }
    }

    /**
     * 通用的广告请求，返回广告通用的MaterialBean列表
     */
    private fun loadAdMaterials(context: Context, adPosition: String, callback: (List<AdBean.ListBean.MaterialBean>) -> Unit) {
        // All ad positions share this path, with AdListCallback turning the response into a
        // material list.
        FengShuiRequests.getShanceList(context, AdListCallback(callback), adPosition)
    }

    /**
     * 添加一条可以测算的人员记录
     */
    private fun addPersonRecord(userInFo: TalvavanUserInFo, callback: (personDataModel: RecordModel) -> Unit) {
        // Builds a solar-calendar record from the login profile; a gender of 0 counts as female
        // and any other value as male.
        if (getActivity() == null) {
            return
        }
        val personDataModel = RecordModel()
        personDataModel.name = userInFo.nickName
        personDataModel.isSolar = true
        personDataModel.isMale = userInFo.gender != 0
        personDataModel.setDefaultHour(false)
        personDataModel.timezone = PayManager.getTimezoneOffset()
        // The profile birthday is multiplied by 1000 before formatting.
        personDataModel.birthday = PayManager.getNeedTime(userInFo.birthday * 1000L)
        PayApi.addRecord(
            getActivity(),
            MainViewModel::class.java.simpleName,
            DeviceUtil.getUUID(getActivity()),
            FslpBasePayManager.getLoginUserId(),
            "contact",
            personDataModel
        ) { aBoolean -> onRecordSaved(personDataModel, callback, aBoolean) }
    }

    /**
     * The add response string is taken as the new record id; an empty or null response drops the
     * result without calling back.
     */
    private fun onRecordSaved(personDataModel: RecordModel, callback: (RecordModel) -> Unit, aBoolean: String?) {
        // 如果请求返回的aBoolean不为空，则说明添加成功了
        if (!TextUtils.isEmpty(aBoolean)) {
            personDataModel.id = aBoolean
            callback(personDataModel)
        }
    }

    /**
     * 处理从后台查询个人数据的操作
     */
    private fun handleRecordsResult(
        userInFo: TalvavanUserInFo, callback: (personDataModel: RecordModel) -> Unit, model: ResultModel<RecordModel>?
    ) {
        // 如果没有返回测算数据(用户信息)，则默认添加一条个人信息
        if (model == null || model.list.size == 0) {
            // An empty or null result triggers creating one record from the login profile, so a
            // new user gets a record to measure with.
            addPersonRecord(userInFo, callback)
        } else {
            // With records present, the first one is delivered only when no default person id is
            // stored; otherwise the callback is not invoked.
            if (PreferencesUtils.getDefaultPersonId(getActivity()) == null) {
                val record = model.list[0]
                callback(record)
            }
        }
    }

    /**
     * 请求广告时数据回调
     */
    class AdListCallback(private val callback: (List<AdBean.ListBean.MaterialBean>) -> Unit) : e_2<AdBean>() {
        /**
         * A cached response takes the same path as a fresh one, so the callback can run once for
         * each.
         */
        override fun onCacheSuccess(response: Response<AdBean>?) {
            super.onCacheSuccess(response)
            onSuccess(response)
        }

        override fun onSuccess(response: Response<AdBean>?) {
            val body = response?.body()
            // Only the first list entry's materials are used; a null or empty body leaves the
            // caller's lists unchanged.
            if (body?.list != null && body.list.isNotEmpty()) {
                val material = body.list[0].material
                callback(material)
            }
        }
    }

    private fun handleLtvIdResult(context: Context, ltvType: String?) {
        AppStore.getManager().saveLtvId(ltvType)
        // A logged-in user's id is stored as both the app user id and the user center id.
        if (LoginManager.getMsgHandler().isLogin) {
            AppStore.getManager().saveAppUserId(LoginManager.getMsgHandler().userId)
            AppStore.getManager().saveUserCenterId(LoginManager.getMsgHandler().userId)
        } else {
            // Without a login a visitor id is requested instead.
            LtvManager.getInstance().requestVisitor(context) { id -> saveVisitorUserCenterId(id) }
        }
    }

    private fun saveVisitorUserCenterId(id: String?) {
        // Visitors have the app user id cleared and the visitor id stored as the user center id.
        AppStore.getManager().saveAppUserId("")
        AppStore.getManager().saveUserCenterId(id)
    }
}
