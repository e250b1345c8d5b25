/*
 * Shows a daily fortune screen for the current person. When the view is created it registers a
 * receiver for bazi changes and sets up the hour strip, the recommendation list and the weekly
 * chart. It then fetches a master list and recommendation materials, and either launches
 * AddPersonActivity when no person is stored or calls loadData. loadData fills the profile header,
 * requests the encrypted day fortune, and writes the advice, scores, lucky items, twelve-hour
 * strip, date labels and seven-day chart. The four weekly score lists it stores are reused by
 * updateChartForSubject, and the bazi-change broadcast reruns loadData until onDestroy unregisters
 * the receiver.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lzy.okgo.c.e_2
import com.lzy.okgo.c.f_2
import com.lzy.okgo.model.Response
import com.velviria.alg.huangli.db.HuangLiDatabaseManager
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarConverter
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.bean.CouponListResponse
import com.velviria.fengshui.lib_base.bean.MasterListBean
import com.velviria.fengshui.lib_base.core.CryptoUtils
import com.velviria.fengshui.lib_base.ui.LazyFragment
import com.velviria.fengshui.lib_base.utils.NetworkApi
import com.velviria.fengshui.pass.adapter.ShichenAdapter
import com.velviria.fengshui.pass.adapter.YunshiShanceAdapter
import com.velviria.fengshui.pass.lingji.config.LingjiConfig
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.bean.AdBean
import com.velviria.fengshui.pass.module.bean.DayYunshiBean
import com.velviria.fengshui.pass.module.bean.YunshiShanceBean
import com.velviria.fengshui.pass.order.request.FengShuiRequests
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.utils.YunshiChartGuide
import com.velviria.fengshui.pass.view.HorizontalProgressBarWithNumber
import com.velviria.huangli.bean.AlmanacData
import com.velviria.huangli.util.AlmanacDataUtils
import com.velviria.huangli.util.AlmanacTextUtils
import com.velviria.huangli.util.CalendarDataHelper
import com.velviria.talvavan.login.manager.LoginManager
import java.util.Calendar
import oms.mmc.app.baziyunshi.activity.AddPersonActivity
import oms.mmc.app.baziyunshi.activity.PersonManagerActivity
import oms.mmc.app.baziyunshi.fortune.BaziTextFormatter
import oms.mmc.app.baziyunshi.fortune.JinriYunchengUtils
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker
import oms.mmc.app.baziyunshi.purchase.PayHelper
import oms.mmc.utils.AppPropertyUtils
import oms.mmc.utils.LogUtil
import oms.mmc.widget.graphics.SimpleAnimView
import org.json.JSONObject

/**
 * Clicks from the five views wired in bindClickListeners all come through onClick, which tells
 * them apart by comparing the clicked view with each looked-up view by identity.
 */
class MeiriYunShiFragment : LazyFragment(), View.OnClickListener {
    /**
     * Created again on every loadData call, so a second run (for example after a bazi-change
     * broadcast) replaces the previous dialog instance.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set in initView before loadData can run; loadData feeds it the twelve hour labels and the
     * current hour index.
     */
    private lateinit var shichengAdapter: ShichenAdapter
    private var yqwAdapter: YunshiShanceAdapter? = null
    /**
     * The person whose fortune is shown. loadData dereferences it with !!, so it must be set
     * before loadData is called; ensurePersonExists and the bazi-change receiver are the two
     * places that fill it.
     */
    private var personInfo: ContactOrderChecker? = null
    private var baziChangeReceiver: BroadcastReceiver? = null

    private var needAddPerson = false
    /**
     * Number of coupons in the last coupon-list response. It is updated only when the user is
     * logged in and the list is present.
     */
    private var couponCount = 0
    private var almanacData: AlmanacData? = null
    /**
     * Index of the current two-hour period in the twelve-entry hour strip. It starts at 0 and
     * keeps its old value when the computed index does not match any of 0..11.
     */
    private var currentHour: Int? = 0
    /**
     * Raw weekly score series from the last successful day-fortune load. They stay empty until
     * then, so switching the chart subject before data arrives draws seven zero points.
     */
    private var careerScores: MutableList<Int> = mutableListOf()
    private var emotionScores: MutableList<Int> = mutableListOf()
    private var dailyScores: MutableList<Int> = mutableListOf()
    private var wealthScores: MutableList<Int> = mutableListOf()
    /**
     * The first two entries of the master list response. The two ask buttons put their answer_id
     * into the page they open, and either one stays null if the list is shorter.
     */
    private var firstMaster: MasterListBean.MasterListContent.Master? = null
    private var secondMaster: MasterListBean.MasterListContent.Master? = null
    /**
     * Position in LingjiConfig.MASTER_TAOHUA used by the banner. It advances after each banner
     * click and is written to the "masterInfo" preferences.
     */
    private var masterIndex = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the AddPersonActivity launch in ensurePersonExists. Any result other
        // than RESULT_ADDED, cancel included, closes the host activity, so this screen is never left open
        // without a person.
        if (requestCode == 100 && resultCode != AddPersonActivity.RESULT_ADDED) {
            activity?.finish()
        }
    }

    override fun onClick(v: View?) {
        when (v) {

            requireView().findViewById<View>(R.id.bazi_sendto_huangli) -> {
                val intent = Intent()
                intent.action = "scrollToHuangli"
                // Only notifies whichever receiver listens for this action; this fragment does no
                // scrolling itself.
                activity!!.sendBroadcast(intent)
            }
            requireView().findViewById<View>(R.id.meiriUserManager) -> {
                //人信息管理
                val intent = Intent(activity, PersonManagerActivity::class.java)
                // SINGLE_TOP reuses an existing PersonManagerActivity if it is already on top
                // instead of stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
            requireView().findViewById<View>(R.id.banner) -> {
                addTongji("jr_rukou_laoshi")
                val editor: SharedPreferences.Editor =
                    getMMCApplication().getSharedPreferences("masterInfo", Context.MODE_PRIVATE).edit()
                // The link for the current index is opened before the index moves, so each click
                // opens the next entry in turn.
                ActionRouter.getInstance().openUrl(
                    activity,
                    LingjiConfig.MASTER_TAOHUA[masterIndex].content
                )
                // Wraps around the configured list. For example, with 3 entries and masterIndex 2,
                // the sum 3 is not below the size, so the index resets to 0. With masterIndex 1 it
                // becomes 2.
                masterIndex = if (masterIndex + 1 >= LingjiConfig.MASTER_TAOHUA.size) {
                    0
                } else {
                    masterIndex += 1
                    masterIndex
                }
                // The new index is written with apply, which saves asynchronously, under the key
                // "masterYunshiIndex".
                editor.putInt("masterYunshiIndex", masterIndex)
                editor.apply()
            }

            requireView().findViewById<View>(R.id.meiriAskBtn) -> {
                addTongji("jrys_laoshi_kp")
                // Opens the Q&A page for the first master from the list fetched in onViewCreated.
                // The answer_uid is taken when clicked, so it reflects whatever that request has
                // returned by then.
                ActionRouter.getInstance().openUrl(
                    activity,
                    "https://h5.qa-service.example/answerIndex?channel=cn_bazipaipan&type=3&answer_uid=${firstMaster?.answer_id}&channel=fslp-az-jryskp"
                )
            }

            requireView().findViewById<View>(R.id.meiriAskTwoBtn) -> {
                // Same page as meiriAskBtn, but for the second master in the list.
                ActionRouter.getInstance().openUrl(
                    activity,
                    "https://h5.qa-service.example/answerIndex?channel=cn_bazipaipan&type=3&answer_uid=${secondMaster?.answer_id}&channel=fslp-az-jryskp"
                )

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestTopView(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example if registerBro ran with no activity. The exception is caught and
        // only logged.
        try {
            activity?.unregisterReceiver(baziChangeReceiver)
        } catch (e: Exception) {
            LogUtil.e("erorLog", "reason==============>" + e.getLocalizedMessage())
        }
    }

    override fun onLazyCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.activity_meiri_yunshi, container, false)
    }


    /**
     * The order matters: initView must run before loadData because loadData uses shichengAdapter,
     * which is lateinit, and yqwAdapter. The receiver is registered before the person check so
     * later bazi changes are caught in both branches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HuangLiDatabaseManager.initManager(activity)
        registerBro()
        initView()
        bindClickListeners()
        loadShanceList()
        // The master list request is started whether or not a person exists. The cached and
        // network callbacks both overwrite the two master fields.
        NetworkApi.getMasterList(object : e_2<MasterListBean>() {
            override fun onSuccess(response: Response<MasterListBean>?) {
                firstMaster = response?.body()?.data?.list?.getOrNull(0)
                secondMaster = response?.body()?.data?.list?.getOrNull(1)
            }

            override fun onCacheSuccess(response: Response<MasterListBean>?) {
                onSuccess(response)
            }
        })
        // When AddPersonActivity is launched, loading and the online-config toggles are skipped.
        // The screen then relies on onActivityResult, or on the bazi-change broadcast, to
        // continue.
        if (ensurePersonExists()) {
            return
        }
        loadData()
        // Both sections are shown by default (true). They are hidden only when the online config
        // turns them off.
        val openWeekYunshi = FslpUtils.getOnlineConfig("openWeekYunshi", true)
        val openTodayYunshi = FslpUtils.getOnlineConfig("openTodayYunshi", true)
        if (!openWeekYunshi) {
            requireView().findViewById<LinearLayout>(R.id.weekYunshi).visibility = View.GONE
        }
        if (!openTodayYunshi) {
            requireView().findViewById<ConstraintLayout>(R.id.kaiyunTwo).visibility = View.GONE
        }

    }

    /**
     * Returns true only when it has just launched AddPersonActivity with request code 100. If the
     * person lookup throws, the exception is swallowed and the method returns false, so the caller
     * goes on to loadData.
     */
    private fun ensurePersonExists(): Boolean {
        try {
            personInfo = PayHelper.getPerson(activity, true)
            if (personInfo == null) {
                needAddPerson = true
                startActivityForResult(Intent(activity, AddPersonActivity::class.java), 100)
                return true
            }
        } catch (ignored: Exception) {
        }

        return false
    }

    private fun initView() {
        // The adapter reports the selected hour name back through this lambda, which writes it
        // into the "current" label.
        this.shichengAdapter = ShichenAdapter { hourName ->
            requireView().findViewById<TextView>(R.id.bazi_yuncheng_dangqiang)
                .setText("当前：${hourName}")
        }
        requireView().findViewById<RecyclerView>(R.id.bazi_yuncheng_dangqiang_detail)
            .setLayoutManager(
                LinearLayoutManager(
                    activity,
                    LinearLayoutManager.HORIZONTAL, false
                )
            )
        requireView().findViewById<RecyclerView>(R.id.bazi_yuncheng_dangqiang_detail)
            .setAdapter(shichengAdapter)

        yqwAdapter = YunshiShanceAdapter()
        requireView().findViewById<RecyclerView>(R.id.yqwList)
            .setLayoutManager(LinearLayoutManager(activity))
        requireView().findViewById<RecyclerView>(R.id.yqwList).setAdapter(yqwAdapter)

        // Each subject change redraws the chart from the stored weekly lists without a new network
        // request.
        requireView().findViewById<RadioGroup>(R.id.lingji_yunshi_chart_subject)
            .setOnCheckedChangeListener { _, checkedId ->
                updateChartForSubject(
                    checkedId
                )
            }
    }

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.bazi_sendto_huangli).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.meiriUserManager).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.banner).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.meiriAskBtn).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.meiriAskTwoBtn).setOnClickListener(this)
    }

    /**
     * Rebuilds the chart for one subject by resetting the draw manager, setting a 9dp margin,
     * choosing a score series by radio button id and starting the guide animation. The mapping is
     * subject1 to daily, subject4 to career, subject2 to emotion and subject3 to wealth. Any other
     * id gets no point data before drawing.
     */
    private fun updateChartForSubject(checkedId: Int) {
        val simpleAnimView = requireView().findViewById<SimpleAnimView>(R.id.lingji_yunshiu_chart)
        val drawManager = simpleAnimView.drawManager
        drawManager!!.reset()
        drawManager.putData(
            "margin",
            AppPropertyUtils.dipTopx(activity, 9.0f))
        when (checkedId) {
            R.id.lingji_yunshi_subject1 ->
                drawManager.putData("yunshi_piont", getWeekScoreList(dailyScores))

            R.id.lingji_yunshi_subject4 ->
                drawManager.putData("yunshi_piont", getWeekScoreList(careerScores))

            R.id.lingji_yunshi_subject2 ->
                drawManager.putData("yunshi_piont", getWeekScoreList(emotionScores))

            R.id.lingji_yunshi_subject3 ->
                drawManager.putData("yunshi_piont", getWeekScoreList(wealthScores))
        }
        drawManager.startDrawGuide(YunshiChartGuide())
    }

    /**
     * Builds the recommendation list from the first ad list in the response under key
     * "yqw_yunshi". Each material's extend_info JSON gives its group name, description, value and
     * more-link, and materials are collected per group name.
     */
    private fun loadShanceList() {
        FengShuiRequests.getShanceList(getMMCApplication(), object : e_2<AdBean>() {
            override fun onSuccess(response: Response<AdBean>?) {
                if (response != null) {

                    val yunshiShances = mutableListOf<YunshiShanceBean>()
                    val busList = hashMapOf<String, MutableList<YunshiShanceBean.YunshiContent>>()

                    // A material whose extend_info is not valid JSON throws inside the try and is
                    // skipped. The other materials are still grouped.
                    response.body().list[0].material.forEach {
                        try {
                            val extendInfo = JSONObject(it.extend_info)
                            val theNameGroup = extendInfo.optString("groupName")
                            // The first item of a group creates its list and later items are
                            // appended to it. Both branches build the same YunshiContent, so the
                            // only difference is whether the list already exists.
                            if (busList[theNameGroup] == null) {
                                val theYunshiContents =
                                    mutableListOf<YunshiShanceBean.YunshiContent>()
                                theYunshiContents.add(
                                    YunshiShanceBean(extendInfo.optString("groupName"), theNameGroup, null)
                                        .YunshiContent(
                                            extendInfo.optString("desc"),
                                            extendInfo.optInt("value"),
                                            it.img_url, it.title, it.content,
                                            extendInfo.optString("moreUrl")
                                        )
                                )
                                busList[theNameGroup] = theYunshiContents
                            } else {
                                busList[theNameGroup]
                                    ?.add(
                                        YunshiShanceBean(
                                            extendInfo.optString("groupName"),
                                            theNameGroup,
                                            null
                                        ).YunshiContent(
                                            extendInfo.optString("desc"),
                                            extendInfo.optInt("value"),
                                            it.img_url, it.title, it.content,
                                            extendInfo.optString("moreUrl")
                                        )
                                    )

                            }
                        } catch (e: Exception) {

                        }

                    }

                    // One YunshiShanceBean is made per group, with the group name as both title
                    // fields. The groups come out in HashMap iteration order, not in the order the
                    // materials arrived.
                    busList.entries.forEach {
                        val busTitle = it.key
                        val busContent = it.value
                        yunshiShances.add(YunshiShanceBean(busTitle, busTitle, busContent))
                    }
                    busList.clear()
                    yqwAdapter!!.setShanceBeans(yunshiShances)
                }
            }

            // Cached and network responses both go through onSuccess, so the list can be rebuilt
            // twice: once from cache and once from the network.
            override fun onCacheSuccess(response: Response<AdBean>?) {
                super.onCacheSuccess(response)
                onSuccess(response)
            }

            override fun onError(response: Response<AdBean>?) {
                super.onError(response)
                if (response != null) {
                    LogUtil.e("errorLog", "reason========>" + response.message())
                }
            }

        }, "yqw_yunshi")
    }

    /**
     * Listens on the activity for the bazi-change action. When it fires, the stored person is read
     * again and the whole card set is rebuilt through loadData. onDestroy removes it.
     */
    private fun registerBro() {
        val filter = IntentFilter()
        filter.addAction("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi")
        baziChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                //重新获取个人八字信息
                personInfo = PayHelper.getPerson(getMMCApplication(), true)
                //重新计算卡片
                loadData()
            }
        }
        activity?.registerReceiver(baziChangeReceiver, filter)
    }

    /**
     * Maps up to seven raw scores to chart levels 1..5 and always returns a seven-element array.
     * Missing days stay 0 and scores after the seventh are ignored. For example, [10, 40, 90]
     * becomes [1, 3, 5, 0, 0, 0, 0].
     */
    fun getWeekScoreList(yunshi: MutableList<Int>): IntArray? {
        val scores = intArrayOf(0, 0, 0, 0, 0, 0, 0)
        for (i in yunshi.indices) {
            if (i >= 7) {
                break
            }
            // Ranges: up to 17 gives 1, 18–34 gives 2, 35–68 gives 3, 69–85 gives 4, and anything
            // above 85 gives 5. Negative scores fall into the first case.
            scores[i] = when {
                yunshi[i] <= 17 -> 1
                yunshi[i] <= 34 && yunshi[i] > 17 -> 2
                yunshi[i] <= 51 && yunshi[i] > 34 -> 3
                yunshi[i] <= 68 && yunshi[i] > 51 -> 3
                yunshi[i] <= 85 && yunshi[i] > 68 -> 4
                else -> 5
            }
        }
        return scores
    }

    /**
     * Requires personInfo to be non-null. It fills the profile header at once, shows the loading
     * dialog, and then fills all fortune cards from the day-fortune response. Coupons are fetched
     * only when the user is logged in.
     */
    fun loadData() {
        loadingDialog = LoadingDialog(activity)
        loadingDialog.setContentText(resources.getString(R.string.meiri_loading_tip))
        requireView().findViewById<TextView>(R.id.meiriUserName)
            .setText(personInfo!!.contact.name)
        // The contact's defaultHour string "yes" is turned into the boolean that getGongliStr
        // receives with the birthday.
        val time = "yes" == personInfo!!.contact.defaultHour
        requireView().findViewById<TextView>(R.id.meiriUserBirthday)
            .setText(BaziTextFormatter.getGongliStr(activity, personInfo!!.contact.birthday, time))
        requireView().findViewById<ImageView>(R.id.meiriGenderImg).setImageResource(
            if (personInfo!!.contact.isMale) {
                R.drawable.bazi_person_man
            } else {
                R.drawable.bazi_person_woman
            }
        )

        loadingDialog.show()

        // The request takes the person's name, birthday and gender. Cached and network responses
        // both go through onSuccess, so the cards can be filled twice.
        NetworkApi.getDayYunshi(personInfo!!.contact.name, personInfo!!.contact.birthday,
            personInfo!!.contact.gender, object : f_2() {
                @RequiresApi(Build.VERSION_CODES.KITKAT)
                override fun onCacheSuccess(response: Response<String>?) {
                    super.onCacheSuccess(response)
                    onSuccess(response)
                }

                @RequiresApi(Build.VERSION_CODES.KITKAT)
                override fun onSuccess(response: Response<String>?) {
                    if (response != null) {
                        val json = response.body()
                        // The "data" field of the response JSON is decrypted and then parsed into
                        // DayYunshiBean. This step is outside the try block below, so a parse or
                        // decrypt failure is not caught there.
                        val yunshi = Gson()
                            .fromJson(
                                CryptoUtils.decryptData(
                                    JSONObject(json).getString("data"),
                                    "YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B"
                                ), DayYunshiBean::class.java
                            )
                        try {
                            // getYijiData returns the suitable (index 0) and unsuitable (index 1)
                            // activities as strings separated by "、". It is called twice, once for
                            // each entry.
                            val todayResults = JinriYunchengUtils.getYijiData(activity)
                            val yi = todayResults[0]
                            val yiList =
                                yi.split("、")
                            val ji = JinriYunchengUtils.getYijiData(activity)[1]
                            val jiList =
                                ji.split("、")

                            val yiStrBuffer = StringBuffer()
                            val jiStrBuffer = StringBuffer()

                            // Keeps only indices 0..3, which is the first four items, each
                            // followed by a space. For example, "a、b、c、d、e" becomes "a b c d ".
                            yiList.forEachIndexed { index, item ->
                                if (index > 3) {
                                    return@forEachIndexed
                                }
                                yiStrBuffer.append("$item ")
                            }
                            jiList.forEachIndexed { index, item ->
                                if (index > 3) {
                                    return@forEachIndexed
                                }
                                jiStrBuffer.append("$item ")
                            }
                            requireView().findViewById<TextView>(R.id.bazi_yi).text = yiStrBuffer
                            requireView().findViewById<TextView>(R.id.bazi_ji).text = jiStrBuffer
                            requireView().findViewById<TextView>(R.id.bazi_today_advise).text =
                                "本日建议：\n${yunshi.today.emotion_commentary}"
                            requireView().findViewById<TextView>(R.id.bazi_score_detail).text =
                                "${yunshi.today.score_today}分"

                            // The two-argument setProgress (animated) and Html.fromHtml with a
                            // mode flag exist only from API 24 (N), so older devices use the
                            // one-argument forms.
                            val sdk = Build.VERSION.SDK_INT
                            val isAndroid7: Boolean = sdk >= Build.VERSION_CODES.N
                            if (isAndroid7) {
                                requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_caifu_progress)
                                    .setProgress(yunshi.today.score_wealth, true)

                                requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_shiye_progress)
                                    .setProgress(yunshi.today.score_career, true)

                                requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_aiqing_progress)
                                    .setProgress(yunshi.today.score_emotion, true)
                            } else {
                                requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_caifu_progress)
                                    .setProgress(yunshi.today.score_wealth)

                                requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_shiye_progress)
                                    .setProgress(yunshi.today.score_career)

                                requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_aiqing_progress)
                                    .setProgress(yunshi.today.score_emotion)
                            }

                            requireView().findViewById<TextView>(R.id.tv_duanpin).text =
                                yunshi.today.commentary

                            //今日开运小卡片：颜色、数字、财位、桃花位、食物
                            val colorString = "${
                                getMMCApplication().getString(R.string.bazi_luck_color)
                            }：<font color='red'>${yunshi.today.color}</font>"
                            val numString = "${
                                getMMCApplication().getString(R.string.bazi_luck_num)
                            }：<font color='red'>${yunshi.today.num}</font>"
                            val positionString = "${
                                getMMCApplication().getString(R.string.bazi_luck_position)
                            }：<font color='red'>${yunshi.today.cai_wei}</font>"
                            val taohuaWeiString = "${
                                getMMCApplication().getString(R.string.bazi_luck_flower)
                            }：<font color='red'>${yunshi.today.tao_hua_wei}</font>"
                            val yunshiFoodString = "${
                                getMMCApplication().getString(R.string.bazi_luck_food)
                            }：<font color='red'>${yunshi.today.food}</font>"

                            if (isAndroid7) {
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_jixiang_title).text =
                                    Html.fromHtml(
                                        colorString,
                                        Html.FROM_HTML_MODE_LEGACY
                                    )
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_xingyun_title).text =
                                    Html.fromHtml(
                                        numString,
                                        Html.FROM_HTML_MODE_LEGACY
                                    )
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_position_title).text =
                                    Html.fromHtml(
                                        positionString,
                                        Html.FROM_HTML_MODE_LEGACY
                                    )
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_taohua_title).text =
                                    Html.fromHtml(
                                        taohuaWeiString,
                                        Html.FROM_HTML_MODE_LEGACY
                                    )
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_food_title).text =
                                    Html.fromHtml(
                                        yunshiFoodString,
                                        Html.FROM_HTML_MODE_LEGACY
                                    )
                            } else {
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_jixiang_title).text =
                                    Html.fromHtml(colorString)
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_xingyun_title).text =
                                    Html.fromHtml(numString)
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_position_title).text =
                                    Html.fromHtml(positionString)
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_taohua_title).text =
                                    Html.fromHtml(taohuaWeiString)
                                requireView().findViewById<TextView>(R.id.bazi_kaiyun_food_title).text =
                                    Html.fromHtml(yunshiFoodString)

                            }
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_jixiang_content).text =
                                yunshi.today.color_content
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_xingyun_content).text =
                                yunshi.today.num_content
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_taohua_content).text =
                                yunshi.tao_hua.today.dec
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_position_content).text =
                                yunshi.cai_shen.today.dec
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_food_content).text =
                                yunshi.today.food_content

                            // Builds the twelve-hour strip. Each entry is the stem, the branch and
                            // 吉 or 凶, on three lines.
                            val dayList = mutableListOf<String>()
                            val calendar = Calendar.getInstance()
                            almanacData = AlmanacDataUtils.getFullData(
                                getMMCApplication(),
                                calendar, false
                            )
                            // The current hour of day is turned into a two-hour period index, and
                            // a result of 12 is folded back to 0 so it fits the 0..11 loop below.
                            var index = Lunar.getLunarTime(calendar.get(Calendar.HOUR_OF_DAY))
                            if (12 == index) {
                                index = 0
                            }

                            // The calendar is reset to the almanac's solar day at hour 0, so the
                            // lunar conversion and the second almanac lookup describe the start of
                            // today.
                            calendar.clear()
                            calendar.timeInMillis = almanacData!!.solar.timeInMillis
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            val lunar = LunarConverter.solarToLundar(calendar)

                            val helper = CalendarDataHelper(getMMCApplication())
                            val data = AlmanacDataUtils.getFullData(
                                getMMCApplication(),
                                calendar, false
                            )
                            // The cyclical time at midnight gives the starting stem and branch
                            // indices. Each period i offsets both by i.
                            val theTime = lunar.cyclicalTime
                            val ganIndex = Lunar.getTianGanIndex(theTime)
                            val zhiIndex = Lunar.getDiZhiIndex(theTime)

                            for (i in 0 until 12) {
                                val gan = Lunar.getTianGanString(ganIndex + i, helper)
                                val zhi = Lunar.getDiZhiString(zhiIndex + i, helper)
                                // A shichenxiongji value of -1 marks the period as 凶; any other
                                // value marks it as 吉.
                                val isDestroy = if (-1 == data!!.shichenxiongji[i]) "凶" else "吉"
                                dayList.add("$gan\n$zhi\n$isDestroy")
                                if (i == index) {
                                    currentHour = i
                                }
                            }

                            // setNowHour gets the computed index directly, while setCurrentShiChen
                            // gets currentHour, which keeps its previous value when no loop index
                            // matched.
                            shichengAdapter.setNowHour(index)
                            shichengAdapter.setCurrentShiChen(currentHour!!)
                            shichengAdapter.setShichengList(dayList)
                            requireView().findViewById<SimpleAnimView>(R.id.lingji_yunshiu_chart).drawManager
                            val simpleAnimView =
                                requireView().findViewById<SimpleAnimView>(R.id.lingji_yunshiu_chart)
                            val drawManager = simpleAnimView.drawManager
                            drawManager!!.reset()
                            drawManager.putData(
                                "margin",
                                AppPropertyUtils.dipTopx(activity, 9.0f))
                            // The four weekly lists are kept so updateChartForSubject can switch
                            // series later. The chart always starts on the daily series.
                            dailyScores = yunshi.week.daily_scores
                            careerScores = yunshi.week.career_scores
                            emotionScores = yunshi.week.emotion_scores
                            wealthScores = yunshi.week.wealth_scores
                            val week = getWeekScoreList(dailyScores)
                            drawManager.putData("yunshi_piont", week)
                            drawManager.startDrawGuide(YunshiChartGuide())

                            val calendar1 = Calendar.getInstance()
                            // Calendar.MONTH is zero-based, so 1 is added. For example, a MONTH
                            // value of 0 shows as "1月".
                            requireView().findViewById<TextView>(R.id.bazi_month).text =
                                (calendar1[Calendar.MONTH] + 1).toString() + "月"
                            requireView().findViewById<TextView>(R.id.bazi_day).text =
                                "${calendar1[Calendar.DAY_OF_MONTH]}"
                            requireView().findViewById<TextView>(R.id.bazi_week).text =
                                "星期" + AlmanacTextUtils.getWeek(
                                    calendar1[Calendar.DAY_OF_WEEK].toString()
                                )
                            requireView().findViewById<TextView>(R.id.bazi_nongli).text =
                                Lunar.getLunarDateString(lunar)

                            if (personInfo!!.contact.isMale) {
                                requireView().findViewById<ImageView>(R.id.meiriUserImg)
                                    .setImageResource(R.drawable.male_sel)
                            } else {
                                requireView().findViewById<ImageView>(R.id.meiriUserImg)
                                    .setImageResource(R.drawable.female_sel)
                            }



                            // The dialog is dismissed only while the activity is not finishing. It
                            // is dismissed only at the end of this block, so an exception earlier
                            // in the try leaves it showing.
                            if (!activity!!.isFinishing) {
                                loadingDialog.dismiss()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    // The dialog is also dismissed on failure. activity!! assumes the fragment is
                    // still attached when the error arrives.
                    if (!activity!!.isFinishing) {
                        loadingDialog.dismiss()
                    }
                    if (response != null) {
                        val msg = "reason=====>" + response.message()
                    }
                }

            })

        // Coupons are requested only for a logged-in user. A missing body, data or list leaves
        // couponCount unchanged.
        if (LoginManager.getMsgHandler().isLogin) {
            NetworkApi.getYqwCouPonList(object : e_2<CouponListResponse>() {
                override fun onSuccess(response: Response<CouponListResponse>?) {
                    val couponListResponse = response?.body()
                    couponListResponse?.data?.list?.size?.let { couponCount = it }
                }
            })
        }
    }

}
