/*
 * Runs the compass screen: it links the view model's sensor and image callbacks to the compass
 * view, sends every click through one handler and switches the layout between normal and
 * full-screen mode. The view model is created here and handed to data binding, and it holds the
 * lock, full-screen, live-view mode and unlock state that the methods read. initView sets the work
 * order: start the sensor, parse the arguments, register callbacks, then build the views, size the
 * info area, fill the list and load ads. A change of full-screen state changes what is visible and
 * the height of the info area. Only setupCompassMeasure, run after layout, passes new bounds to
 * the compass view.
 */
package oms.mmc.fslp.compass.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.view.CompassView
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.direction.DirectionUtils
import com.velviria.fengshui.pass.ui.activity.JiaJvFengshuiActivity
import com.velviria.fengshui.pass.ui.activity.MainActivity
import com.velviria.fengshui.pass.ui.dialog.GoToLoginDialog
import com.velviria.fengshui.pass.utils.DateUtils
import com.velviria.fengshui.pass.utils.IntentLauncher
import me.jessyan.autosize.utils.ScreenUtils
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.fast.config.ViewModelConfig
import oms.mmc.fastlist.util.ScreenUtils2
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.binding.CompassListBinding
import oms.mmc.fslp.compass.viewmodel.CompassListViewModel

/**
 * 实用罗盘
 */
class CompassListFragment : BaseFastFragment<CompassListBinding>(), View.OnClickListener, CompassView.OnFullScreenListener {

    /**
     * The fragment builds this view model itself, not through a provider, and passes it to data
     * binding in getDataBindingConfig; it carries all the shared state, such as lock, full-screen,
     * live-view mode and the list adapter.
     */
    private val viewModel = CompassListViewModel()


    /**
     * Every clickable view uses this fragment as its listener, so every click ends in onClick,
     * which tells the views apart by id or by reference.
     */
    private fun initViewAndListener() {
        viewBinding.vCompassBackIcon.setOnClickDebouncing(this)
        viewBinding.vCompassScaleBigger.setOnClickDebouncing(this)
        viewBinding.vCompassScaleSmaller.setOnClickDebouncing(this)
        viewBinding.vCompassFullScreen.setOnClickDebouncing(this)
        viewBinding.vCompassLock.setOnClickDebouncing(this)

        // Drag handling starts off; onFullScreen turns it on only while in full screen, so a
        // single-finger drag moves the compass only in that mode.
        viewBinding.vCompassView.setIsNeedHandleMoveEvent(false)
        viewBinding.vCompassView.setOnFullScreenListener(this)
        viewBinding.vCompassView.setOnClickDebouncing(this)
        viewBinding.vCompassHelpTitle.setOnClickDebouncing(this)
        viewBinding.vCompassAnswerLook.setOnClickDebouncing(this)
        viewBinding.vCompassExit.setOnClickDebouncing(this)
        viewBinding.vChangeCompassView.setOnClickDebouncing(this)

        // The mode is read once here, so parseIntent must have set isShiJingCompass first, which
        // initView ensures by the order of its calls.
        if (viewModel.isShiJingCompass.value == true) {
            viewBinding.vCompassAnswerLook.setText(R.string.fslp_jianzhu_liveaction)
        } else {
            viewBinding.vCompassAnswerLook.setText(R.string.fslp_tkfangwei_enter)
        }
    }

    /**
     * 根据全屏状态更新维度图片区域的高度
     *
     * @param isFullScreen 是否全屏
     * @param reAdjustPanLayout 是否需要重新设置罗盘的视图
     */
    private fun updateInfoLayoutHeight(isFullScreen: Boolean, reAdjustPanLayout: Boolean) {
        val statusBarHeight: Int = ScreenUtils2.getStatusBarHeight(activity)
        val virtualBarHeight = ScreenUtils2.getVirtualBarHeightIfRoom(activity)
        // Example for the non-live, non-full-screen case: width 1080 gives 1920, minus a 72 status
        // bar and a 0 virtual bar gives 1848; a narrow screen takes off a further 52dp.
        var infoLayoutH = 0
        if (isFullScreen) { // 全屏是使用屏幕的高
            infoLayoutH = ScreenUtils2.getTotalScreenHeight(activity) - statusBarHeight - virtualBarHeight
        } else { // 非全屏时，非实景模式使用 16：9的高度
            if (isShiJingMode()) {
                val infoLayoutH1 = ScreenUtils2.getTotalScreenHeight(activity) - statusBarHeight - virtualBarHeight
                val dp52 = getDp(52)
                infoLayoutH = infoLayoutH1 - dp52
            } else {
                infoLayoutH = (ScreenUtils2.getScreenWidth(activity) * 16f / 9f).toInt() - statusBarHeight - virtualBarHeight
                if (isNarrowScreen()) {
                    infoLayoutH -= getDp(52)
                }
            }
        }
        // If the view has no layout params yet, the new height is not applied.
        viewBinding.vCompassInfoL.layoutParams?.apply { height = infoLayoutH }
        if (reAdjustPanLayout) {
            // Posting waits for the layout pass, so the measure helper reports bounds based on the
            // new height; reading them at once would give the old size.
            viewBinding.vCompassInfoL.post { setupCompassMeasure(this) }
        }
    }

    /**
     * 计算罗盘的参数
     */
    private fun setupCompassMeasure(fragment: CompassListFragment) {
        // The helper view's size and vertical edges become the compass's drawing area; the caller
        // passes this fragment as the argument.
        val vCompassMeasureHelper = fragment.viewBinding.vCompassMeasureHelper
        val height = vCompassMeasureHelper.height
        val width = vCompassMeasureHelper.width
        val top = vCompassMeasureHelper.top
        val bottom = vCompassMeasureHelper.bottom
        fragment.viewBinding.vCompassView.setupCompass(width, height, top, bottom)
    }

    /**
     * 切换锁
     */
    private fun toggleLock() {
        val event: String
        // The flag is flipped and the icon shows the new state; the tracker then reports the label
        // chosen in the branch.
        if (viewModel.lock) {
            viewModel.lock = false
            viewBinding.vCompassLock.setImageResource(R.drawable.fslp_unlock_btn)
            event = "锁住"
        } else {
            viewModel.lock = true
            viewBinding.vCompassLock.setImageResource(R.drawable.fslp_lock_btn)
            event = "解锁"
        }
        EventTracker.compassOperationEleClick("锁", "8")
        EventReporter.onEvent("v420luopan_quanpin_suoding|实用罗盘-全屏锁定点击", event)
    }

    /**
     * 初始化罗盘列表
     */
    private fun setupCompassList() {
        // initAdapter must run before the adapter is read, or the list would get no adapter.
        viewModel.initAdapter()
        viewBinding.vCompassList.adapter = viewModel.compassListAdapter

        viewBinding.vCompassList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 如果右侧已经不能滚动了，并且没有上报过tracking
                if (!recyclerView.canScrollHorizontally(1) &&
                    !viewModel.isLuoPanListLiuLanEvented) {
                    EventReporter.onEvent("v417luopan_gaoji_liulan|实用罗盘-高级罗盘浏览")
                    viewModel.isLuoPanListLiuLanEvented = true
                }
            }
        })
    }

    /**
     * 加载广告区域
     */
    private fun loadAdFragment() {
        // Ads load only when the value is exactly false; a null mode loads nothing.
        if (false == viewModel.isShiJingCompass.value) {
            // 显示广告
            loadRootFragment(R.id.vCompassAdListFragment, CompassAdListFragment())
        }
    }

    private fun isShiJingMode(): Boolean {
        // A mode not yet set counts as not live-view.
        return viewModel.isShiJingCompass.value ?: false
    }

    /**
     * 屏幕高宽比是否不超过 16:9
     */
    private fun isNarrowScreen(): Boolean {
        // A 1080×1800 screen gives about 1.67 and counts as narrow; 1080×2400 gives about 2.22 and
        // does not.
        val screenSize = ScreenUtils.getScreenSize(context)
        val w = screenSize[0]
        val h = screenSize[1]
        val screenRatio = h / w.toFloat()
        return screenRatio <= 16 / 9f
    }

    /**
     * 启动宅主分析
     */
    private fun launchZhaiZhuAnalysis(arguments: Bundle) {
        // A missing int key gives 0, and a missing heading reading gives 0 degrees before it is
        // turned into a direction string.
        val extraData = arguments.getString("extra_data")
        val extraData2 = arguments.getInt("extra_data_5", 0)
        val dateString = DateUtils.getDateString(
            arguments.getInt("extra_data_1", 0),
            arguments.getInt("extra_data_2", 0),
            arguments.getInt("extra_data_3", 0),
            arguments.getInt("extra_data_4", 0),
            0
        )
        val fangXiang = DirectionUtils.getFangXiangStr(viewModel.sensorManager?.mLastDegree ?: 0f)
        IntentLauncher.launchZhaiZhuFenXi(
            activity,
            extraData,
            extraData2,
            dateString,
            fangXiang
        )
    }

    // 主动刷新高度与CompassView的尺寸参数
    private fun refreshInfoLayoutHeight() {
        // Uses the non-full-screen height and re-measures the compass; initView calls it once
        // after the views are wired.
        updateInfoLayoutHeight(false, true)
    }

    override fun getDataBindingConfig(): ViewModelConfig {
        // The activity has to be on the view model before ViewModelConfig receives it.
        viewModel.activity = activity
        return ViewModelConfig(viewModel)
    }

    override fun initView() {
        // The sensor must be set up before its listener is registered, and the arguments parsed
        // before anything reads the mode.
        viewModel.initSensor()
        viewModel.parseIntent(arguments)

        // 注册罗盘传感器监听器
        viewModel.registerSensorListener { degree: Float, axisLocation: DoubleArray ->
            viewBinding.vCompassView.update(
                degree,
                axisLocation
            )
        }
        viewModel.imageResourceCallback = { bitmap: Bitmap?, degree: Int, changeImageResource: Boolean ->
            viewBinding.vCompassView.setImageResource(
                bitmap,
                degree,
                changeImageResource
            )
        }
        // The login dialog is shown only while the fragment has a context.
        viewModel.showLoginTipCallback = { context?.let { GoToLoginDialog(it).showNow() } }
        viewModel.initView()

        // 非实景罗盘时注册购买罗盘的广播
        val shiJingCompass = viewModel.isShiJingCompass.value
        // The purchase receiver is registered only while the fragment is attached and the mode is
        // not live-view; a null mode still registers it.
        if (isAdded && shiJingCompass != true) viewModel.registerBuyCompassReceiver(activity)
        initViewAndListener()
        refreshInfoLayoutHeight()
        setupCompassList()
        viewModel.getCompassList()
        loadAdFragment()
        // Inside MainActivity the ad area gets a 50dp bottom margin, which applies only outside
        // live-view mode.
        if (activity is MainActivity && !isShiJingMode()) {
            // 在 MainActivity 中给广告区域增加底部边距
            val layoutParams = viewBinding.vCompassAdListFragment.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.bottomMargin = getDp(50)
        }
    }

    override fun setupViewBinding(): CompassListBinding {
        return CompassListBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This answers the navigation with request code 10090 in onClick; result 10091 unlocks and
        // reloads the list, and clearing isNotifyRefresh stops onSupportVisible from reloading
        // again.
        if (requestCode == 10090 && resultCode == 10091) {
            viewModel.unlockCompassAndRefreshCompassList()
            viewModel.isNotifyRefresh = false
        }
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.vCompassAnswerLook -> {
                // With no sensor manager, or a device without the sensor, the click does nothing
                // and nothing is reported.
                val listener = viewModel.sensorManager ?: return
                if (!listener.mIsSupportSensor) {
                    return
                }

                EventTracker.compassOperationBtnClick("立即分析", "3")

                // The analysis path needs arguments; if there are none, the click only records the
                // tracker event.
                if (viewModel.zhaiZhu) {
                    arguments?.let { launchZhaiZhuAnalysis(it) }
                } else {
                    val lastDegree = viewModel.sensorManager?.mLastDegree ?: 0f
                    if (viewModel.isShiJingCompass.value == true) {
                        if (viewModel.isFullScreen.value == true) {
                            EventReporter.onEvent("v420luopan_quanpin_chakan_jieguo|实用罗盘-全屏查看结果点击", "实景罗盘")
                        } else {
                            EventReporter.onEvent("v420luopan_shiyong_liji_fenxi|实用罗盘-查看结果按钮点击", "实景罗盘")
                        }
                        // The live-view screen and the home-feng-shui screen both take the last
                        // heading, defaulting to 0.
                        IntentLauncher.launchShijing_aso(activity, 10, lastDegree, null, false, "看风水")
                    } else {
                        if (viewModel.isFullScreen.value == true) {
                            EventReporter.onEvent("v420luopan_quanpin_chakan_jieguo|实用罗盘-全屏查看结果点击", "罗盘")
                        } else {
                            EventReporter.onEvent("v420luopan_shiyong_liji_fenxi|实用罗盘-查看结果按钮点击", "罗盘")
                        }
                        val intent = Intent(activity, JiaJvFengshuiActivity::class.java)
                        // SINGLE_TOP reuses the analysis screen if it is already on top, so
                        // repeated taps do not stack copies.
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra("dress", viewModel.sensorManager?.mLastDegree ?: 0f)
                        startActivity(intent)
                    }
                }
            }
            v == viewBinding.vCompassScaleBigger -> {
                EventTracker.compassOperationEleClick("放大", "8")
                // Scale steps multiply, so 1.1 followed by 0.9 gives 0.99, not the first size.
                viewBinding.vCompassView.consumeScale(1.1f)
                return
            }
            v == viewBinding.vCompassScaleSmaller -> {
                EventTracker.compassOperationEleClick("缩小", "8")
                viewBinding.vCompassView.consumeScale(0.9f)
                return
            }
            v == viewBinding.vCompassFullScreen -> {
                EventTracker.compassOperationEleClick("全屏", "8")
                // This branch scales by 1.2 and sets the full-screen height without re-measuring
                // the compass.
                viewBinding.vCompassView.consumeScale(1.2f)
                updateInfoLayoutHeight(true, false)
                return
            }
            v == viewBinding.vCompassLock -> {
                toggleLock()
                return
            }
            v == viewBinding.vCompassExit -> { // 全屏模式下的，点击了退出全屏
                EventReporter.onEvent("v420luopan_quanpin_tuichu|实用罗盘-全屏退出全屏点击")
                // The compass is reset before the layout leaves full screen.
                viewBinding.vCompassView.resetCompass()
                onFullScreen(false)
                updateInfoLayoutHeight(false, false)
                return
            }
            v == viewBinding.vCompassHelpTitle -> {
                EventTracker.compassOperationEleClick("帮助", "8")
                RouterHelper.navigation("/compass/help")
                return
            }
            v == viewBinding.vCompassBackIcon -> {
                // Finishes the host activity if the fragment has one; otherwise it returns.
                activity?.finish() ?: return
            }
            v == viewBinding.vChangeCompassView -> {
                // Opens the compass picker for a result; onActivityResult handles the reply.
                RouterHelper.navigation(activity, "/compass/my_compasses", 10090, Bundle())
            }
        }
    }

    override fun onDestroy() {
        // Sets the stored selection index back to 0 each time this fragment is destroyed.
        super.onDestroy()
        // 重置解锁前选中的罗盘位置
        PassPreferences.instance.saveUnlockBeforeSelectCompassIndex(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A page-view event is sent only if the view model has a page name; the compass view is
        // told to release itself with the binding.
        viewModel.pageName?.let { EventTracker.compassView(it) }
        viewBinding.vCompassView.destroy()
    }

    override fun onFullScreen(isFullScreen: Boolean) {
        // If the state has not changed, the method stops, so repeated callbacks do no work; a null
        // starting value never matches, so the first call goes through.
        if (viewModel.isFullScreen.value == isFullScreen) {
            return
        }
        viewModel.isFullScreen.value = isFullScreen

        // 设置罗盘是否处理移动事件
        viewBinding.vCompassView.setIsNeedHandleMoveEvent(isFullScreen)
        viewBinding.vCompassDirectionBg.let {
            if (isFullScreen) {
                it.visibility = View.VISIBLE
                viewBinding.vCompassFullScreen.visibility = View.GONE

                // In live-view mode the list and the change button keep their current visibility.
                if (viewModel.isShiJingCompass.value != true) {
                    viewBinding.vCompassList.visibility = View.GONE
                    viewBinding.vChangeCompassView.visibility = View.GONE
                }
                viewBinding.vCompassExit.visibility = View.VISIBLE
                viewBinding.vCompassBottomBg.visibility = View.VISIBLE
                // The host MainActivity gets GONE on entering full screen and VISIBLE on leaving
                // it.
                if (activity is MainActivity) {
                    (activity as MainActivity).setFullScreen(View.GONE)
                }
                viewModel.showBackIcon.value = false
            } else {
                it.visibility = View.GONE
                viewBinding.vCompassFullScreen.visibility = View.VISIBLE

                if (viewModel.isShiJingCompass.value != true) {
                    // An unlocked compass shows the change button in place of the list.
                    if (viewModel.isUnlockCompass.value != true) {
                        viewBinding.vCompassList.visibility = View.VISIBLE
                        viewBinding.vChangeCompassView.visibility = View.GONE
                    } else {
                        viewBinding.vCompassList.visibility = View.GONE
                        viewBinding.vChangeCompassView.visibility = View.VISIBLE
                    }
                }
                viewBinding.vCompassExit.visibility = View.GONE
                viewBinding.vCompassBottomBg.visibility = View.GONE
                if (activity is MainActivity) {
                    (activity as MainActivity).setFullScreen(View.VISIBLE)
                }
                viewModel.showBackIcon.value = true
            }
        }

        // The height changes without re-measuring the compass.
        updateInfoLayoutHeight(isFullScreen, false)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        viewModel.onSupportVisible(false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // A pending refresh is cleared before it runs, so it happens once per request.
        if (viewModel.isNotifyRefresh) {
            viewModel.isNotifyRefresh = false
            viewModel.unlockCompassAndRefreshCompassList()
        }
        viewModel.onSupportVisible(true)
    }

    override fun onTouchMoveEvent() {
        // CompassView calls this on a one-finger drag, which only happens while move handling is
        // on.
        EventReporter.onEvent("V420luopan_danzhi_tuodong|实用罗盘-单指拖动")
    }

    override fun onTouchScaleEvent() {
        // CompassView calls this on a pinch, and the gesture is reported as an event.
        EventReporter.onEvent("V420luopan_shoushi_suofang|实用罗盘-缩放")
    }

    // 注册登录回调
    fun registerLoginBroadcastCallback(type: Int) {
        // Ignored while the fragment is detached, since the view model's registration may need the
        // host.
        if (!isAdded) return
        viewModel.registerLoginBroadcastCallback(type)
    }
}
