/*
 * Backs the compass list screen: it loads the compass list, decides which compasses a tap may
 * open, and turns orientation sensor readings into direction, position and tilt text exposed as
 * LiveData. The sensor manager passes each reading to per-page callbacks, and the ones set by
 * registerSensorListener write the LiveData only while lock and supportVisible are both true.
 * parseIntent has to run before registerSensorListener, because the callback pair it installs is
 * chosen from isShiJingCompass. Unlock state comes from VIP status or PayPermissions, and the
 * compass image reaches the screen through imageResourceCallback. A login callback reruns the
 * unlock check, and a purchase broadcast reloads local records and marks the list for refresh.
 */
package oms.mmc.fslp.compass.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.http.PayApi
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.lib_base.constants.AppConstants
import com.velviria.fengshui.lib_base.constants.OnlineKey
import com.velviria.fengshui.lib_base.core.ApiUrls
import com.velviria.fengshui.lib_base.core.CommonData
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.pass.AppConfig
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.adapter.CompassAdapter
import com.velviria.fengshui.pass.direction.DirectionUtils
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.record.LocalRecordHelper
import com.velviria.fengshui.pass.ui.activity.JiaJvFengshuiActivity
import com.velviria.fengshui.pass.ui.viewmodel.CompassHelper
import com.velviria.fengshui.pass.utils.CompassSensorManager
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.utils.OrientationUtils
import com.velviria.talvavan.login.core.LoginManager
import oms.mmc.fast.base.resources.getColor
import oms.mmc.fast.base.resources.getString
import oms.mmc.fast.base.resources.getStringArray
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.receiver.BuyCompassBroadcastReceiver
import oms.mmc.online.ConfigManager

class CompassListViewModel : BaseViewModel() {
    /**
     * 请求广告位信息（当天有效缓存）
     */
    private fun requestAdInfo() {
        // The response is cached with VALID_FOR_TODAY and a two-hour cache time, and the request
        // is tagged with this view model so OkGo can cancel it by tag.
        OkGo.get<String>(ApiUrls.V2_AD_INFO).tag(this)
            .headers(PayApi.genDefaultHeads(AppConfig.AD_HOST, HttpMethod.GET.toString(), "/operating/v2/admin/location"))
            .params("medium", "YOUR_AD_MEDIUM_ID").cacheMode(CacheMode.VALID_FOR_TODAY).cacheTime(2 * 3600 * 1000L)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                }

                // A cached response is sent to onSuccess, so cached and network results are
                // handled the same way.
                override fun onCacheSuccess(response: Response<String>) {
                    onSuccess(response)
                }

                override fun onError(response: Response<String>) {
                }
            })
    }

    var compassListAdapter: CompassAdapter? = null

    /**
     * Receives the bitmap to show, which may be null, a fallback drawable resource, and a flag.
     * The flag is true when the default or first compass applies.
     */
    var imageResourceCallback: ((Bitmap?, Int, Boolean) -> Unit)? = null
    var showLoginTipCallback: (() -> Unit)? = null
    /**
     * Replaced whenever getCompassList gets a result. updateUnlockCompass returns early while it
     * is empty.
     */
    private var compassList: List<CompassBean> = ArrayList()

    val directionText = MutableLiveData<String>()
    val positionText = MutableLiveData<String>()
    val horizontalText = MutableLiveData<SpannableStringBuilder>()
    val verticalText = MutableLiveData<SpannableStringBuilder>()
    val isShiJingCompass = MutableLiveData<Boolean>(false)
    val showBackIcon = MutableLiveData<Boolean>(false)
    /**
     * Read from the "extra_data_8" extra in parseIntent and defaults to false.
     */
    var zhaiZhu = false
    /**
     * When true, launchJiaJvFengshui replaces this screen with JiaJvFengshuiActivity.
     */
    private var openJiaJv = false
    var isFullScreen = MutableLiveData<Boolean>(false)

    /**
     * 是否锁住罗盘方式
     */
    var lock = true

    val compassAnalysisBtnText = MutableLiveData<String>("")
    /**
     * Filled from online config by loadShiWuKey. The default value applies if the key is not
     * configured.
     */
    private var shiWuKey = ""

    /**
     * Holds the last position name found by updateDirection. It keeps its old value when a reading
     * maps to no position.
     */
    private var fangWeiName: String? = null

    /**
     * Both arrays start empty. updateDirection indexes into them, so loadFangWeiArrays (through
     * initView) must run before any sensor update arrives.
     */
    private var shiJingFangWeiNames: Array<String> = arrayOf()
    private var shiJingFangWeiValues: Array<String> = arrayOf()

    val isUnlockCompass = MutableLiveData<Boolean>(false)
    private var orderPay: PayPermissions? = null
    var pageName: String? = null
    /**
     * Defaults to false.
     */
    var isLuoPanListLiuLanEvented = false

    fun getCompassList() {
        // The title of the first compass becomes pageName and starts its view timer, but only for
        // the non-live-action screen. The adapter gets the list and the unlock state is then
        // refreshed.
        CompassHelper.getInstance().getCompassList("", "") { compassBeans ->
            compassList = compassBeans
            if (isShiJingCompass.value != true) {
                if (!compassList.isNullOrEmpty()) {
                    pageName = compassList[0].title
                    pageName?.let { EventTracker.startCompassViewTimer(it) }
                }
            }
            compassListAdapter?.setCompassList(compassBeans)

            updateUnlockCompass()
        }
    }

    private fun launchJiaJvFengshui(context: Context?) {
        // Does nothing unless the openJiajv extra was set and the context is an Activity.
        if (openJiaJv && context != null && context is Activity) {
            // The current activity finishes first. The last sensor degree, or 0 if there is no
            // sensor manager yet, goes along as the "dress" extra.
            context.finish()
            val intent = Intent(activity, JiaJvFengshuiActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("dress", sensorManager?.mLastDegree ?: 0f)
            context.startActivity(intent)
        }
    }

    fun initAdapter() {
        // Needs activity to be an Activity, since the cast is unchecked.
        compassListAdapter = CompassAdapter(activity as Activity)
        compassListAdapter?.setClickItemListener { position, item ->
            pageName?.let { EventTracker.compassView(it) }
            pageName = item.title
            pageName?.let { EventTracker.startCompassViewTimer(it) }
            val isVip = FslpUtils.isVip()
            // 第一个罗盘直接可用，八卦罗盘需要登录后可用
            var isPayUnlock = false
            // Position 0 is always usable. A BaGua compass at any other position is usable once
            // the user is logged in; without login the tip callback is shown and the tap stops
            // there.
            if (position != 0) {
                if (item.isBaGuaLuoPan) {
                    if (!LoginManager.getMsgHandler().isLogin) {
                        showLoginTipCallback?.invoke()
                        return@setClickItemListener
                    }
                    isPayUnlock = true
                }
            } else {
                isPayUnlock = true
            }
            // Any other compass needs VIP. Non-VIP users go to the VIP module for a VIP compass
            // and to the buy page (request code 100) otherwise. Either way the image is not
            // loaded.
            if (!isPayUnlock && !isVip) {
                if (item.isVipPan) {
                    ActionRouter.getInstance().openModule(activity, AppConstants.ACTION_VIP, "gaojiluopan")
                } else {
                    RouterHelper.navigation(activity as Activity, "/compass/buy_compass", 100, null)
                }
                return@setClickItemListener
            }
            // The tapped compass image is loaded from item.img and sent with flag false, because a
            // list selection is not the default compass.
            CompassHelper.getNetWorkBitmap(
                activity as Activity,
                item.img
            ) { bitmap ->
                imageResourceCallback?.invoke(bitmap, R.drawable.fslp_high_luopan_zero, false)
            }

            pageName?.let { EventTracker.compassOperationListClick(it, "2", "0") }
            EventReporter.onEvent(
                "v417luopan_liebiao_yijiesuo|\u5b9e\u7528\u7f57\u76d8-\u7f57\u76d8\u5217\u8868\u5df2\u89e3\u9501\u70b9\u51fb",
                item.title
            )
        }
    }

    /**
     * Set to true after a purchase broadcast has reloaded the local records.
     */
    var isNotifyRefresh = false

    // 广播接收接口
    fun registerBuyCompassReceiver(context: Context?) {
        if (context != null) {
            // Only a FragmentActivity has the lifecycle the receiver is attached to. A null or
            // other context registers nothing.
            if (context is FragmentActivity) {
                val lifecycleOwner: LifecycleOwner = context
                val lifecycle = lifecycleOwner.lifecycle
                // On each broadcast the local records are reloaded before the refresh flag is set.
                val receiver = BuyCompassBroadcastReceiver(context) { intent ->
                    LocalRecordHelper.updateLocalRecord(activity) {
                        isNotifyRefresh = true
                        // Once the records are reloaded the list refreshes on the next visible
                        // page, whatever the "form" extra says.
                        intent?.getStringExtra("form") == "buyCompass"
                    }
                }
                lifecycle.addObserver(receiver)
            }
        }
    }

    fun registerLoginBroadcastCallback(id: Int) {
        // On the live-action screen a login only resets the image to the default drawable. On the
        // other screen the whole unlock check runs again.
        if (isShiJingCompass.value == true) {
            imageResourceCallback?.invoke(null, R.drawable.fslp_high_luopan_zero, true)
        } else {
            unlockCompassAndRefreshCompassList()
        }
    }

    /**
     * 页面是否可见
     */
    private var supportVisible = true
    /**
     * Needs activity to be a FragmentActivity, because the sensor manager is added as an observer
     * of that activity's lifecycle.
     */
    fun initSensor() {
        activity?.run {
            sensorManager = CompassSensorManager(this as Activity)
            // Each reading goes to all three page callbacks. Any callback left null is skipped.
            sensorManager?.sensorChangeCallback = { degree, tiltX, tiltY ->
                homeSensorChangeCallback?.invoke(degree, tiltX, tiltY)
                shiYongCompassSensorChangeCallback?.invoke(degree, tiltX, tiltY)
                shiJingCompassSensorChangeCallback?.invoke(degree, tiltX, tiltY)
            }

            sensorManager?.sensorPosChangeCallback = { tiltX, tiltY ->
                homeSensorPosChangeCallback?.invoke(tiltX, tiltY)
                shiYongCompassSensorPosChangeCallback?.invoke(tiltX, tiltY)
                shiJingCompassSensorPosChangeCallback?.invoke(tiltX, tiltY)
            }

            (this as FragmentActivity).lifecycle.addObserver(sensorManager!!)
        }
    }

    fun initView() {
        // The spans, formats, arrays and config key are loaded here, before any sensor reading is
        // turned into text.
        launchJiaJvFengshui(activity)
        loadTextSpans()
        loadFangWeiArrays()
        loadShiWuKey()
        requestAdInfo()
    }

    fun onSupportVisible(supportVisible: Boolean) {
        this.supportVisible = supportVisible
    }

    fun parseIntent(extras: Bundle?) {
        if (extras != null) {
            // Missing extras fall back to these defaults. showBackIcon becomes true when extras
            // exist, but stays false when the bundle is null.
            isShiJingCompass.value = extras.getBoolean("isShiJingLuoPan", false)
            showBackIcon.value = extras.getBoolean("showBackIcon", true)
            zhaiZhu = extras.getBoolean("extra_data_8", false)
            openJiaJv = extras.getBoolean("openJiajv", false)
        }

        // Chooses the button label and reports a show event only for the live-action compass.
        if (isShiJingCompass.value == true) {
            EventReporter.onEvent("v417luopan_zhanshi|\u5b9e\u666f\u7f57\u76d8-\u5c55\u793a")
            compassAnalysisBtnText.value = getString(R.string.fslp_jianzhu_liveaction)
        } else {
            compassAnalysisBtnText.value = getString(R.string.fslp_tkfangwei_enter)
        }
    }

    /**
     * 各页面的传感器回调
     */
    var homeSensorChangeCallback: ((Float, Float, Float) -> Unit)? = null

    var homeSensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null

    var shiYongCompassSensorChangeCallback: ((Float, Float, Float) -> Unit)? = null

    var shiYongCompassSensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null

    var shiJingCompassSensorChangeCallback: ((Float, Float, Float) -> Unit)? = null

    var shiJingCompassSensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null

    var sensorManager: CompassSensorManager? = null

    private var normalText: SpannableString? = null
    private var tiltText: SpannableString? = null

    private fun loadTextSpans() {
        val normal = getString(R.string.fslp_normal)
        normalText = SpannableString(normal).apply {
            setSpan(
                ForegroundColorSpan(getColor(R.color.compass_color_4c9f36)), 0,
                normal.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val tilt = getString(R.string.fslp_tilt)
        tiltText = SpannableString(tilt).apply {
            setSpan(
                ForegroundColorSpan(getColor(R.color.compass_color_ff3600)), 0,
                tilt.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        levelFormat = getString(R.string.fslp_compass_level_format)
        levelChuiZhiFormat = getString(R.string.fslp_compass_level_chuizhi_format)
    }

    private fun loadFangWeiArrays() {
        shiJingFangWeiNames = getStringArray(R.array.fslp_shijing_fangwei_1)
        shiJingFangWeiValues = getStringArray(R.array.fslp_shijing_fangwei_2)
    }

    private fun loadShiWuKey() {
        shiWuKey = ConfigManager.getInstance().getKey(
            OnlineKey.FSLP_LUOPAN_SHIWU,
            OnlineKey.FSLP_LUOPAN_SHIWU_VALUE
        )
    }

    fun registerSensorListener(updateCompassCallback: (Float, DoubleArray) -> Unit) {
        // Sets only the callback pair for the current screen type. Readings change the text and
        // compass only while lock and supportVisible are both true.
        if (isShiJingCompass.value == true) {
            shiJingCompassSensorChangeCallback = { degrees, tiltX, tiltY ->
                if (lock && supportVisible) {
                    updateDirection(degrees)
                    updateTexts(tiltX, tiltY)
                }
            }

            shiJingCompassSensorPosChangeCallback = { degrees, posDegrees ->
                if (lock && supportVisible)
                    updateCompassCallback.invoke(degrees, posDegrees)
            }
        } else {
            shiYongCompassSensorChangeCallback = { degrees, tiltX, tiltY ->
                if (lock && supportVisible) {
                    updateDirection(degrees)
                    updateTexts(tiltX, tiltY)
                }
            }

            shiYongCompassSensorPosChangeCallback = { degrees, posDegrees ->
                if (lock && supportVisible)
                    updateCompassCallback.invoke(degrees, posDegrees)
            }
        }
    }

    /**
     * A FangXiang value of n reads shiJingFangWeiNames[n - 1]. For example, value 1 reads index 0.
     * INVALID readings leave directionText unchanged.
     */
    private fun updateDirection(degrees: Float) {
        val fangXIangEnum = DirectionUtils.getFangXiang(degrees)

        if (fangXIangEnum.value != CommonData.FangXiang.INVALID.value) {
            val formattedPos = FslpUtils.formatNum(degrees, 2, false)
            val fangXiang = fangXIangEnum.value - 1
            directionText.value = shiJingFangWeiNames[fangXiang] + ":" + formattedPos
        }

        // An id of 0 means no position. Otherwise id n reads shiJingFangWeiValues[n - 1], which is
        // stored in fangWeiName and shown after FengShuiOrderHelper.changeFangWei converts it.
        val fangWeiIdEnum = OrientationUtils.getGeomancyIdByOrientation(degrees)

        if (fangWeiIdEnum != 0) {
            val fangWeiId = fangWeiIdEnum - 1
            val name = shiJingFangWeiValues[fangWeiId]
            fangWeiName = name
            positionText.value = FengShuiOrderHelper.changeFangWei(name)
        }
    }

    private fun updateTexts(tiltX: Float, tiltY: Float) {
        horizontalText.value = buildCompassText(true, tiltX)
        verticalText.value = buildCompassText(false, tiltY)
    }

    private var levelFormat: String? = null
    private var levelChuiZhiFormat: String? = null

    /**
     * Appends the horizontal or vertical format, then the green normal span if the tilt is
     * strictly between -10 and 10 degrees, and the red tilt span otherwise. For example, 9.9 gives
     * normal, while 10 or -10 gives tilt.
     */
    private fun buildCompassText(isLevel: Boolean, tiltDegrees: Float): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(if (isLevel) levelFormat else levelChuiZhiFormat)
        builder.append(if (tiltDegrees > -10F && tiltDegrees < 10F) normalText else tiltText)
        return builder
    }

    /**
     * 刷新罗盘解锁状态，已解锁且有默认罗盘图片时加载该图片，否则显示默认高级罗盘
     */
    private fun updateUnlockCompass() {
        if (compassList.isNullOrEmpty()) {
            return
        }

        orderPay = createOrderPay()
        // VIP always unlocks. Otherwise the value comes from payHightLuoPan on a freshly created
        // PayPermissions.
        isUnlockCompass.value = if (FslpUtils.isVip()) true else orderPay?.payHightLuoPan
        var isLoadDefault = true

        if (isUnlockCompass.value == true) {
            val lastUnlockSelectIndex = PassPreferences.instance.getUnlockBeforeSelectCompassIndex()
            // The saved index is kept only if index + 4 is still inside the list. For example,
            // with 10 compasses, 5 is kept (9 < 10) but 6 falls back to 0. The index only decides
            // the flag passed with the image.
            val selectedIndex =
                if (lastUnlockSelectIndex < compassList.size && (lastUnlockSelectIndex + 4) < compassList.size) {
                    lastUnlockSelectIndex
                } else {
                    0
                }

            val defaultCompassPicture = PassPreferences.instance.getDefaultCompassPicture()
            // A saved default picture replaces the default drawable. If none is saved, or the
            // compass is locked, the fallback drawable is shown with flag true.
            if (defaultCompassPicture.isNotEmpty()) {
                isLoadDefault = false
                CompassHelper.getNetWorkBitmap(
                    activity as Activity,
                    defaultCompassPicture
                ) { bitmap ->
                    imageResourceCallback?.invoke(bitmap, R.drawable.fslp_high_luopan_zero, selectedIndex == 0)
                }
            }
        } else {
            // When locked, the adapter is redrawn so items can reflect the locked state.
            compassListAdapter?.notifyDataSetChanged()
        }

        if (isLoadDefault)
            imageResourceCallback?.invoke(null, R.drawable.fslp_high_luopan_zero, true)
    }

    fun unlockCompassAndRefreshCompassList() {
        updateUnlockCompass()
    }

    private fun createOrderPay(): PayPermissions {
        // A new PayPermissions is built on each call and also kept in orderPay.
        orderPay = PayPermissions(activity)
        return orderPay!!
    }
}
