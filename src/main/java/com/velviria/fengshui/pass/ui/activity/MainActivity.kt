/*
 * Hosts the home screen: a pager of five fragments switched by a bottom navigation bar of radio
 * buttons, plus a left drawer that holds FslpMineFragment. onCreate hands the launch intent to
 * MainViewModel, and the initView override builds the drawer, runs data and SDK setup, then wires
 * the tabs. The tab listener and the pager's page callback keep the bar and the pager in step in
 * both directions. Login and menu broadcasts are observed through the lifecycle and lead to
 * view-model refreshes and fragment callbacks. onNewIntent re-parses the intent and switches tabs,
 * and onResume checks a stored flag to show a login prompt.
 */
package com.velviria.fengshui.pass.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.talvavan.pay.TalvavanToastUtils
import com.talvavan.pay.model.RecordModel
import com.velviria.alg.huangli.db.HuangLiDatabaseManager
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.register.ComponentsBroadcastReceiver
import com.velviria.fengshui.lib_base.register.OpenMenuBroadcastReceiver
import com.velviria.fengshui.lib_base.utils.AntiDebugUtils
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager
import com.velviria.fengshui.lib_base.utils.MMCHttpParamsManager
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.FengshuiModuleInit
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper
import com.velviria.fengshui.pass.order.request.DataUploader
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog
import com.velviria.fengshui.pass.ui.dialog.check.DialogCheckManager
import com.velviria.fengshui.pass.ui.fragment.CanBaoGeHomeFragment
import com.velviria.fengshui.pass.ui.fragment.CalraVioTabFragment
import com.velviria.fengshui.pass.ui.fragment.FslpMineFragment
import com.velviria.fengshui.pass.ui.fragment.MingDengFragment
import com.velviria.fengshui.pass.ui.fragment.TakeFangweiFragment
import com.velviria.fengshui.pass.ui.receiver.HomeKeyEventBroadCastReceiver
import com.velviria.fengshui.pass.ui.viewmodel.MainViewModel
import com.velviria.fengshui.pass.utils.BottomTabResolver
import com.velviria.fengshui.pass.utils.DoubleClickExit
import com.velviria.fengshui.pass.utils.HomeSkinManager
import com.velviria.fengshui.pass.utils.PasswordClipboardChecker
import com.velviria.fengshui.pass.utils.SettingPrefs
import com.velviria.fengshui.pass.utils.SpUtils
import com.velviria.fengshui.pass.utils.VipLoginHelper
import com.velviria.fengshui.pass.utils.ViewPagerActivity
import com.velviria.huangli.contants.HuangliConstants
import com.velviria.talvavan.login.core.LoginManager
import com.velviria.talvavan.login.util.UserInfoChecker
import com.velviria.talvavan.login.http.LoginHttpUploader
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager
import app.config.AppInitializer
import elrevan.main.ElrevanMainFragment
import config.NavigationConfig
import oms.mmc.bcview.drag.BCDragView
import oms.mmc.bcview.navigation.BCNavigation
import oms.mmc.fastlist.util.StatusBarUtils
import oms.mmc.fastpager.FastPagerItem
import oms.mmc.fastpager.base.BaseFastPagerActivity
import oms.mmc.fastpager.config.FastPagerConfig
import oms.mmc.performance.PerformanceManager
import oms.mmc.version.update.VersionUpdateManager
import oms.mmc.viewpaper.model.GuideConfig

class MainActivity : BaseFastPagerActivity() {

    /**
     * Bottom bar whose child at index i is expected to be the radio button for pager page i; it
     * stays null until initTabs runs.
     */
    private var bcNavigation: BCNavigation? = null
    /**
     * Stays null until initDrawer runs, so openLeftMenu and closeLeftMenu do nothing before that.
     */
    private var drawerLayout: DrawerLayout? = null

    /**
     * Set in initData; while it is null, onKeyDown hands the back key to the superclass.
     */
    private var exitHandler: DoubleClickExit? = null
    /**
     * Kept in a field so onDestroy can unregister the same callback instance.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val viewModel by viewModels<MainViewModel>()

    /**
     * initTabs runs after initData, initSdks and handleAction, so checkDefaultTab reads
     * viewModel.currentItem after the intent has been handled.
     */
    override fun initView() {
        super.initView()
        initDrawer()
        viewModel.initSensor()
        initData()
        initSdks()
        viewModel.handleAction(intent)
        //进入应用
        EventReporter.onEvent("home_page|进入首页")

        // The instance is not stored, so any effect comes from its constructor alone.
        MMCHttpParamsManager(this)
        AntiDebugUtils.checkDebuggableInNotDebugModel(this)

        initTabs()

        // The receiver is added as a lifecycle observer and gets this activity's lifecycle events;
        // nothing here unregisters it directly.
        lifecycle.addObserver(HomeKeyEventBroadCastReceiver(this))

        HomeSkinManager.getInstance().setupStatusBarColor(this)
        showFuncDialog()
    }

    private fun finishOnBackKey(keyCode: Int, event: KeyEvent?) {
        finish()
    }


    private fun initSdks() {
        FengshuiModuleInit.instance.init(this)
        viewModel.initAdConfigData()
        viewModel.initNotify()
        //拉去配置文件
        viewModel.initConfigFromOnlineParams()
        viewModel.initLtv()
        viewModel.updateCompassSubscribe()
        DatabaseManager.getInstance(applicationContext)
        HuangLiDatabaseManager.initManager(this)
        //请求价格，以便更新支付价格数据
        FslpBasePayManager.getPrice(this)
        LoginHttpUploader.uploadInfo(this)
        DataUploader.handleDataUpload(this)
        FengShuiOrderHelper.upOrderService(applicationContext)
        SettingPrefs.setEnablePush(this, true)
    }

    private fun showFuncDialog() {
        DialogCheckManager.instance.showDialogFunc1(this)
    }

    /** 切换底部导航 */
    private fun onTabChecked(group: RadioGroup?, checkedId: Int) {
        // Maps the five tab ids to pager indices 0–4, in the order onItemsSet adds the fragments.
        // For example, vBCNavigationTab3 maps to 2, which is the ElrevanMainFragment page. Any
        // other id returns without changing the page.
        val position = when (checkedId) {
            R.id.vBCNavigationTab1 -> 0
            R.id.vBCNavigationTab2 -> 1
            R.id.vBCNavigationTab3 -> 2
            R.id.vBCNavigationTab4 -> 3
            R.id.vBCNavigationTab5 -> 4
            else -> return
        }
        setVpCurItem(position)
    }

    /**
     * 首次进入应用显示使用指引
     */
    private fun showGuideIfFirst() {
        try {
            // Starts ViewPagerActivity only when isFirstAction returns false. Any exception is
            // printed and swallowed, so creation of the activity goes on.
            val isFirst = GuideConfig.isFirstAction(this)
            if (!isFirst) {
                startActivity(Intent(this, ViewPagerActivity::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initNavigation() {
        val config = NavigationConfig().apply {
            layoutRes = R.layout.view_main_navigation
            backgroundRes = R.color.oms_mmc_white
        }
        // Does nothing if bcNavigation has not been found yet, which is why initTabs assigns it
        // before calling this.
        bcNavigation?.loadNavigationData(this, config)
    }

    private fun loadDragView() {
        findViewById<BCDragView>(R.id.vBCDragView).loadDragViewData(this, viewModel.getBCDragViewConfig())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back goes through DoubleClickExit, and its result is returned. Home shows a
                // toast and then falls through to the superclass.
                return exitHandler?.dClickExit(keyCode, event) ?: super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_HOME -> {
                TalvavanToastUtils.show(this, getString(R.string.fslp_into_background))
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun notifyChangePerson(record: RecordModel?) {
        items?.forEach { it.fragment }
    }

    private fun notifyFragments(loginStatus: Int) {
        // Only CalraVioTabFragment pages receive the login callback; other fragment types are
        // skipped.
        items?.forEach {
            val fragment = it.fragment
            if (fragment is CalraVioTabFragment) {
                fragment.registerLoginBroadcastCallback()
            }
        }
    }

    private fun registerLoginBroadcast() {
        // Status codes: 1 is login success and 2 is logout, while 3 and 4 show a dialog or refresh
        // person data. Codes 2, 3 and 4 reach notifyFragments at the end, and unknown codes return
        // early. Code 1 never reaches that final call; it notifies fragments only through the
        // updateLocalRecord callback.
        lifecycle.addObserver(ComponentsBroadcastReceiver(this) {
            when (it) {
                // 登录成功
                1 -> {
                    VipLoginHelper.handleLoginSuccess(this)
                    viewModel.getPersonDataFromServer(::notifyChangePerson)
                    // 如果用户信息不完整，直接return
                    if (UserInfoChecker.needComplete(LoginManager.getMsgHandler().userInFo)) {
                        return@ComponentsBroadcastReceiver
                    }
                    // 需要在主页必须检查弹窗的逻辑在此处调起
                    DialogCheckManager.instance.showDialogFunc2(this)
                    viewModel.compassService?.updateUserType()
                    viewModel.updateLocalRecord(this, it, this::notifyFragments)
                    return@ComponentsBroadcastReceiver
                }
                // 退出登录
                2 -> {
                    VipLoginHelper.handleLogout(this)
                }

                4 -> {
                    viewModel.getPersonDataFromServer(::notifyChangePerson)
                }

                3 -> {
                    DialogCheckManager.instance.showDialogFunc4(this)
                }
                else -> {
                    return@ComponentsBroadcastReceiver
                }
            }
            notifyFragments(it)
        })

        lifecycle.addObserver(OpenMenuBroadcastReceiver(this) {
            // Only value 0 opens the drawer; other values are ignored.
            if (it == 0) {
                openLeftMenu()
            }
        })
    }

    private fun checkDefaultTab() {
        // A currentItem of -1 means no tab was requested, so BottomTabResolver supplies the
        // default index. For example, if currentItem is 3, child 3 is checked. A child that is not
        // a RadioButton is left unchecked.
        var checkItem = if (viewModel.currentItem != -1) viewModel.currentItem else BottomTabResolver
            .getDefaultSelectedIndex(this)
        val defaultTabChild = bcNavigation?.getChildAt(checkItem)
        if (defaultTabChild is RadioButton) {
            defaultTabChild.isChecked = true
        }
    }

    private fun initDrawer() {
        drawerLayout = findViewById(R.id.main_drawlayout)
        // Replaces the drawer container's content with a new FslpMineFragment each time this runs.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_slide_meun, FslpMineFragment())
            .commit()
    }

    private fun initData() {
        // ActionRouter is initialised here, before handleModuleIntent uses its instance later in
        // this method.
        ActionRouter.init(this)
        HuangliConstants.USE_HUANGLI_BUY = true
        HuangliConstants.setDebug(false)
        AppInitializer.getInstance().isHandleLaunch = false
        AppInitializer.getInstance().initMainActivity(this) { viewModel.initConfigFromOnlineParams() }

        loadDragView()
        registerLoginBroadcast()
        handleModuleIntent()
        VipLoginHelper.checkUserTokenIsEffective(this)
        PasswordClipboardChecker.check(this)
        //注册双击返回事件
        exitHandler = DoubleClickExit(this) { keyCode, event -> finishOnBackKey(keyCode, event) }
    }

    private fun initTabs() {
        bcNavigation = findViewById(R.id.vBCNavigation)
        //底部导航设置
        initNavigation()
        // Tab clicks move the pager here, and onPageSelected checks the matching tab below, so the
        // two stay in step.
        bcNavigation?.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(group, checkedId)
        }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (bcNavigation?.getChildAt(position) as? RadioButton)?.isChecked = true
            }
        }
        // With swiping turned off, pages change only through tab clicks or setVpCurItem.
        viewPager?.isUserInputEnabled = false

        // The callback was assigned a few lines above, so it is not null here.
        viewPager?.registerOnPageChangeCallback(pageChangeCallback!!)
        checkDefaultTab()
    }

    private fun checkLoginPay() {
        // One-shot flag: it is cleared before the prompt, so later resumes do not show it again.
        val loginPay = SpUtils.getBoolean(applicationContext, "spLoginPay")
        if (!loginPay) {
            return
        }
        //置空，避免回来的时候弹框
        SpUtils.putBoolean(applicationContext, "spLoginPay", false)
        //登录弹框
        val loginManager = LoginManager.getMsgHandler()

        // The prompt shows only when a message handler exists and the user is not logged in.
        if (loginManager != null && !loginManager.isLogin) {
            LoginTipDialog.showDialog(this)
                .setOnClickButtonListener(LoginPromptListener(loginManager, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setActivity(this)
        // parseIntent runs here before the initView setup that reads viewModel.currentItem.
        viewModel.parseIntent(intent)
        StatusBarUtils.setStatusBarLightMode(this)
        showGuideIfFirst()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback registered in initTabs; if initTabs never ran, the field is
        // null and this is skipped.
        pageChangeCallback?.let {
            viewPager?.unregisterOnPageChangeCallback(it)
        }
        AppInitializer.getInstance().destroyMainActivity(this)
        PerformanceManager.getInstance().upLoadData()
    }

    /**
     * 空回调
     */
    private fun doNothing() {}

    fun closeLeftMenu() {
        drawerLayout?.closeDrawers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 10010 with RESULT_OK installs the downloaded update. Every result, whatever its
        // code, is also forwarded to each pager fragment.
        if (requestCode == 10010) {
            if (resultCode == Activity.RESULT_OK) {
                VersionUpdateManager.getInstance().installApk(this)
            }
        }
        items?.forEach { item ->
            val fragment = item.fragment
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    //当在不同页面跳转到首页时 让首页切换到对应tab
    fun dealTabChange(homeTabItem: Int, compassItem: Int) {
        // A value of -1 leaves the current tab unchanged.
        if (homeTabItem != -1) {
            setVpCurItem(homeTabItem)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Order matters: the intent is parsed first, so that currentItem is up to date when
        // dealTabChange reads it.
        super.onNewIntent(intent)
        viewModel.parseIntent(intent)
        viewModel.handleAction(intent)
        dealTabChange(viewModel.currentItem, viewModel.compassItem)
        intent?.let { viewModel.handlePushEnter(it) }
    }

    override fun onResume() {
        super.onResume()
        checkLoginPay()
        DialogCheckManager.instance.continueDialogCheck(this)
    }

    fun setFullScreen(visible: Int) {
        // visible is used as a View visibility value. It goes to each fragment's top layout
        // through compassService and to the bottom bar. If compassService is null, only the bar
        // changes.
        items?.forEach { item ->
            val fragment = item.fragment
            viewModel.compassService?.setTopLayoutVisible(fragment, visible)
        }

        bcNavigation?.visibility = visible
    }

    fun setHomeTabVpCurItem(item: Int) {
        items?.forEach { it.fragment }
    }

    override fun initConfig(config: FastPagerConfig) {
        super.initConfig(config)
        // No tab layout is built here because the bottom navigation bar takes its place.
        config.needTabLayout = false
        config.layoutId = R.layout.activity_main_new
    }

    override fun onItemsSet(items: MutableList<FastPagerItem>) {
        // The order of these adds fixes the page indices 0–4 that onTabChecked and checkDefaultTab
        // rely on. The third page gets "bazi_left" set to true.
        items.add(FastPagerItem(TakeFangweiFragment(), "风水工具", 0L))
        items.add(FastPagerItem(MingDengFragment(), "祈福明灯", 1L))
        items.add(FastPagerItem(ElrevanMainFragment().apply {
            arguments = Bundle().apply {
                putBoolean("bazi_left", true)
            }
        }, "个人运势", 2L))
        items.add(FastPagerItem(CalraVioTabFragment(), "专业测算", 3L))
        items.add(FastPagerItem(CanBaoGeHomeFragment().apply { requestFloatTopView(false) }, "藏宝阁", 4L))
    }

    fun openLeftMenu() {
        // Does nothing if initDrawer has not run, and opens the drawer with animation only when it
        // is closed.
        val drawer = drawerLayout ?: return
        if (!drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.openDrawer(Gravity.LEFT, true)
        }
    }

    /**
     * 处理tab切换
     */
    fun setVpCurItem(item: Int) {
        // Jumps straight to the page without smooth scrolling; onPageSelected then checks the
        // matching tab.
        viewPager?.setCurrentItem(item, false)
    }

    /**
     * Cancel does nothing, while confirm calls goLogin only when msgClick is not null.
     */
    class LoginPromptListener(private val loginManager: LoginManager, private val activity: MainActivity) :
        LoginTipDialog.ButtonClickListener {
        override fun onCancelButtonClick() {}

        override fun onConfirmButtonClick() {
            val msgClick = loginManager.msgClick
            msgClick?.goLogin(activity)
        }
    }

    private fun handleModuleIntent() {
        // Without a "modulename" extra, nothing opens. With "isWeb" true, the name is opened as a
        // URL; otherwise it is opened as a module, with the "data" extra passed along.
        val moduleName = intent.getStringExtra("modulename") ?: return
        val isWeb = intent.getBooleanExtra("isWeb", false)
        val moduleDate = intent.getStringExtra("data")
        if (isWeb) {
            ActionRouter.getInstance().openUrl(this, moduleName)
        } else {
            ActionRouter.getInstance().openModule(this, moduleName, moduleDate)
        }
    }

}
