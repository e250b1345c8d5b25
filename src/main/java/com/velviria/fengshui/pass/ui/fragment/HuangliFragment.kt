/*
 * Shows the almanac for one day, taken from the host activity's "ext_data" extra or the current
 * time, and sells access to the day-choosing feature. When the view is ready, onViewCreated
 * registers a receiver, builds the buy-button label and sets click listeners. onInitView calls
 * onInitData, which creates the pay helpers, runs loadAlmanacData to fill the text fields and
 * arrays, and then builds the child TextViews from them. Clicks open the detail, day-choosing or
 * purchase screens or start a payment. Payment results arrive through onActivityResult and the
 * PayCallback methods, and failed order uploads lead to a retry dialog.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.alg.huangli.db.HuangLiDatabaseManager
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarConverter
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.lib_base.ui.LazyFragment
import com.velviria.fengshui.pass.provider2.VipModuleProvider
import com.velviria.huangli.R
import com.velviria.huangli.activity.HuangliBuyActivity
import com.velviria.huangli.activity.HuangliDetailActivity
import com.velviria.huangli.activity.ZeRiMainActivity
import com.velviria.huangli.bean.AlmanacData
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel
import com.velviria.huangli.contants.HuangliConstants
import com.velviria.huangli.impl.FengShuiOrderCallback
import com.velviria.huangli.impl.PayCallback
import com.velviria.huangli.util.AlmanacDataUtils
import com.velviria.huangli.util.AlmanacTextUtils
import com.velviria.huangli.util.CalendarDataHelper
import com.velviria.huangli.util.FengShuiOrderUploader
import com.velviria.huangli.util.FengShuiPayState
import com.velviria.huangli.util.PayHelper
import com.velviria.huangli.util.TongjiUtils
import com.velviria.talvavan.login.manager.LoginManager
import oms.mmc.config.ConfigManager
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

/**
 * loadAlmanacData must run before the view-building part of onInitData, because it fills every
 * text field and array that part reads.
 */
class HuangliFragment : LazyFragment(), View.OnClickListener,
    PayCallback, FengShuiOrderCallback {
    /**
     * The huangdao, jishen, xiongsha and taishen arrays share one layout: slot 0 holds a heading
     * and the later slots hold content. addView renders them in that order. A slot loadAlmanacData
     * never writes stays null.
     */
    private var huangdaoTexts: Array<String?>? = arrayOfNulls<String>(2)
    private var jishenTexts: Array<String?>? = arrayOfNulls<String>(3)
    private var xiongshaTexts: Array<String?>? = arrayOfNulls<String>(3)
    private var taishenTexts: Array<String?>? = arrayOfNulls<String>(2)

    /**
     * The four direction strings are copied straight from AlmanacData and only shown as plain
     * text.
     */
    private var xishenDirection: String? = null
    private var caishenDirection: String? = null
    private var guishenDirection: String? = null
    private var shengmenDirection: String? = null

    /**
     * Slot 0 holds the heading. Slots 1 to 5 hold "label value" strings, and onInitData colours
     * the part after the last space.
     */
    private var wuxingTexts: Array<String?> = arrayOfNulls<String>(6)
    private var receiver: OrderSyncReceiver? =
        null

    /**
     * Created in onInitData and rebuilt in onResume. onClick reads payZeRi from it, so onInitData
     * must have run before the first click.
     */
    private var payStatusChecker: FengShuiPayState? =
        null
    /**
     * Starts payments in onClick and gets activity results forwarded from onActivityResult. It
     * stays null until onInitData runs, and the safe calls then do nothing.
     */
    private var payManager: PayHelper? = null

    /**
     * Compared with currentMode in getAnimalDrawableResource to choose the red or green drawable
     * names.
     */
    val MODE_RED: Int = 1

    val MODE_GREEN: Int = 0

    // 皇历
    private var dateText: String? = null // 日期（周*）
    private var dayText: String? = null // 日期（月）
    private var lunarDateText: String? = null // 农历年月日
    private var weekText: String? = null // 周几
    private var tianGanIndex = 0 // 时干索引
    private var diZhiIndex = 0 // 时支索引
    private var calendarDataHelper: CalendarDataHelper? =
        null
    /**
     * Built by loadAlmanacData. Its solar date is also passed as "ext_data" when the 宜 or 忌 detail
     * page is opened.
     */
    private var almanacData: AlmanacData? = null


    // 十二时辰
    private val xiongLabel: String = "凶"
    private val jiLabel: String = "吉"
    /**
     * This is the two-hour period of the calendar's hour, in the range 0 to 11 after
     * loadAlmanacData folds 12 back to 0.
     */
    private var shichenIndex = 0
    /**
     * Entry 0 is the "吉祥时辰" header. Entries 1 to 12 are "stem\nbranch\n\n吉 or 凶", one for each
     * two-hour period.
     */
    private var shichenList: MutableList<String>? =
        null // 时辰数据
    /**
     * Because entry 0 of shichenList is the header, this index is always shichenIndex + 1.
     */
    private var highlightShichenIndex = 0 // 高亮时辰的index

    // 宜忌
    private var yiText: String? = null
    private var jiText: String? = null

    // 生肖建除
    private var luckyZodiacText: String? = null // 吉利生肖
    private var animalTopText: String? = null // 生肖年的冲（生肖日）
    private var animalBottomText: String? = null // 生肖年的煞（生肖日）
    private var animalIndex: Int = 0 // 生肖年的Index

    // 八字
    private var baziTexts: Array<String?> = arrayOfNulls<String>(3)

    // 生肖的资源ID
    private var animalResId = 0
    /**
     * Drawable id for the 冲 zodiac image, from the same lookup as animalResId.
     */
    private var animalZcResId = 0
    /**
     * Fixed at 1, which equals MODE_RED, so getAnimalDrawableResource always builds the red
     * resource names.
     */
    private val currentMode = 1

    /**
     * 加载日历数据
     */
    @SuppressLint("WrongConstant")
    private fun loadAlmanacData() {
        // The fragment must be attached, because activity is forced non-null here.
        val intent: Intent = activity?.intent!!
        val dateData: Long = intent.getLongExtra("ext_data", -1)
        val calendar: Calendar = Calendar.getInstance()
        // -1 is the default for a missing extra, so in that case the current time is used and the
        // 择日 entry stays visible. An explicit date hides it.
        if (dateData != -1L) {
            calendar.setTimeInMillis(dateData)
            requireView().findViewById<TextView>(R.id.huangli_zeri).visibility = View.GONE
        }
        // Calendar.MONTH counts from 0, so 1 is added. For example, March is 2 and becomes 3.
        val month = calendar[Calendar.MONTH] + 1
        weekText =
            AlmanacTextUtils.getWeek(calendar[Calendar.DAY_OF_WEEK].toString())
        // A one-digit month gets a leading zero. Month 3 becomes "03" and month 11 stays "11",
        // followed by " 星期" and the week text.
        dateText = (calendar[Calendar.YEAR].toString() + '/'
                + (if (month >= 10) "" + month else "0" + month)
                + " 星期" + weekText)
        dayText = calendar[Calendar.DAY_OF_MONTH].toString()
        // Lunar.getLunarTime maps the hour of day to a two-hour period index.
        shichenIndex = Lunar.getLunarTime(
            calendar.get(Calendar.HOUR_OF_DAY)
        )
        // A result of 12 is folded to 0 so it can match one of the loop indices 0 to 11 below.
        if (12 == shichenIndex) {
            shichenIndex = 0
        }
        // Initialized here before getFullData, which runs right after it.
        HuangLiDatabaseManager.initManager(activity)
        almanacData =
            AlmanacDataUtils.getFullData(getMMCApplication(), calendar, false)
        // The calendar is cleared and reset to the solar date of the loaded data, with the hour
        // set to 0, before the lunar conversion.
        calendar.clear()
        val solarDate = almanacData!!.solar
        calendar.setTimeInMillis(solarDate.timeInMillis)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        val lunarDate: Lunar = LunarConverter.solarToLundar(calendar)
        lunarDateText = Lunar.getLunarDateString(lunarDate)
        calendarDataHelper =
            CalendarDataHelper(
                getMMCApplication()
            )
        // The cyclical hour value is split into a starting stem index and a starting branch index.
        // Each period in the loop below is reached by adding its offset i.
        val tianGanDiZhiIndex: Int =
            lunarDate.cyclicalTime
        tianGanIndex =
            Lunar.getTianGanIndex(tianGanDiZhiIndex)
        diZhiIndex =
            Lunar.getDiZhiIndex(tianGanDiZhiIndex)
        // The header goes in first, so the 12 periods take indices 1 to 12.
        shichenList =
            mutableListOf("吉祥时辰")
        var tianGanStr: String = ""
        var diZhiStr: String = ""
        var i = 0
        // Runs for i from 0 to 11 and stops once j reaches 12, so exactly 12 period entries are
        // appended.
        while (true) {
            val j = i + 1
            val tianGan = Lunar.getTianGanString(
                tianGanIndex + i,
                calendarDataHelper
            )
            val diZhi = Lunar.getDiZhiString(
                diZhiIndex + i,
                calendarDataHelper
            )
            // A value of -1 in shichenxiongji marks the period as 凶, and any other value marks it
            // as 吉.
            var jixiongStr: String

            // 吉凶
            jixiongStr = if (almanacData!!.shichenxiongji[i] == -1) {
                // 凶
                xiongLabel
            } else {
                jiLabel
            }
            shichenList?.add(tianGan + "\n" + diZhi + "\n\n" + jixiongStr)
            // The current period's stem and branch are kept for the hour column of the 八字 lines.
            if (i == shichenIndex) {
                // 是今天时辰，高亮
                highlightShichenIndex = j
                tianGanStr = tianGan
                diZhiStr = diZhi
            }
            if (j > 11) {
                // 时辰数据完成跳出
                break
            }
            i = j
        }

        // 宜
        val yiArray = almanacData?.yidata.toString().split("#".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // At most the first four 宜 items are kept, each followed by one space. "a#b#c#d#e#" gives
        // "a b c d ".
        val yiStringBuffer = StringBuffer()
        i = 0
        while (i <= yiArray.size - 1) {
            val j = i + 1
            if (i > 3) {
                break
            }
            yiStringBuffer.append(yiArray[i] + " ")
            i = j
        }
        yiText = yiStringBuffer.toString()

        // 忌
        val jiArray = almanacData?.jidata.toString().split("#".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val jiStringBuffer = StringBuffer()
        // This is the same four-item cut for 忌, but each item is followed by two spaces.
        var j = 0
        while (j <= jiArray.size - 1) {
            val k = j + 1
            if (j > 3) {
                break
            }
            jiStringBuffer.append(jiArray[j] + "  ")
            j = k
        }
        jiText = jiStringBuffer.toString()

        // 吉利生肖
        val zodiac = resources.getStringArray(R.array.huangli_shengxiao)
        // The three luckyzodiac values index into the zodiac string array, so each one must be a
        // valid index there.
        luckyZodiacText =
            zodiac[almanacData!!.luckyzodiac[0]] + " " + zodiac[almanacData!!.luckyzodiac[1]] +
                    " " + zodiac[almanacData!!.luckyzodiac[2]]

        // 冲
        val csStr = almanacData!!.animalzcStr
        // Line breaks become full-width spaces so the 冲 text shows on a single line.
        val csTrim: String = csStr.replace("\n".toRegex(), "　") // 去掉换行符
        // 最上方生肖图，根据生肖年
        animalResId = getAnimalDrawableResource(
            almanacData!!.animal
        )
        // Both images come from getAnimalDrawableResource: the year's zodiac number and the zodiac
        // number stored in animalzc.
        animalZcResId = getAnimalDrawableResource(
            almanacData!!.animalzc
        )
        animalTopText = csTrim
        // 煞
        animalBottomText = almanacData!!.animalcsnsStr
        // animalIndex is only stored here.
        animalIndex = almanacData!!.animal

        // 八字信息
        baziTexts[0] = "今日八字"
        val sb = StringBuilder()
        // With '#' removed, the first character of the year, month and day cyclical strings is the
        // stem, followed by the hour stem. For example, "甲#子" becomes "甲子", which gives "甲". Each
        // string must have at least two characters left.
        val tgTitle =
            almanacData!!.cyclicalYearStr.replace("#", "").substring(0, 1)
        val yetTitle: String =
            almanacData!!.cyclicalMonthStr.replace("#", "").substring(0, 1)
        val ritTitle =
            almanacData!!.cyclicalDayStr.replace("#", "").substring(0, 1)
        sb.append(tgTitle + " " + yetTitle + " " + ritTitle + " " + tianGanStr)
        baziTexts[1] = sb.toString()
        // The second character of each string is the branch. For "甲#子" that is "子". The hour
        // branch is added at the end of baziTexts[2].
        val ery =
            almanacData!!.cyclicalYearStr.replace("#", "").substring(1, 2)
        val zry =
            almanacData!!.cyclicalMonthStr.replace("#", "").substring(1, 2)
        val esy =
            almanacData!!.cyclicalDayStr.replace("#", "").substring(1, 2)
        baziTexts[2] = "$ery $zry $esy $diZhiStr"

        // 五行
        val tgSuffix =
            getString(R.string.almanac_huangli_tiangan)
        val dzSuffix =
            getString(R.string.almanac_huangli_dizhi)
        val nyTitle =
            getString(R.string.almanac_huangli_nayin)
        val xxTitle =
            getString(R.string.almanac_huangli_xingxiu)
        val jcTitle =
            getString(R.string.almanac_huangli_jianchu)
        val genWuXingText: String =
            almanacData!!.tianGanWuXingStr.toString()
        val zhiWuXingText: String =
            almanacData!!.diZhiWuXingStr.toString()
        // Only the character at index 1 of each 五行 string is used, so both strings need at least
        // two characters.
        val gzwx = "" + genWuXingText[1]
        val dzwx = "" + zhiWuXingText[1]
        // 五行组装
        val cyclicalDayStrs =
            almanacData!!.cyclicalDayStr
        // The day string is split at its first '#'. The stem goes before it and the branch after
        // it, and each gets its 五行 character appended. The string must contain '#', or the
        // substring call gets an end index of -1.
        val ganWuxing =
            cyclicalDayStrs.substring(0, cyclicalDayStrs.indexOf("#"))
                .toString() + gzwx
        val zhiWuxing = cyclicalDayStrs.substring(
            cyclicalDayStrs.indexOf("#") + 1,
            cyclicalDayStrs.length
        )
            .toString() + dzwx
        // 纳音
        var nayinStr: String? = almanacData!!.nayinwuxingStr
        // The text is cut at the first '#', and then the first two characters are dropped.
        // "ABCD#E" becomes "ABCD" and then "CD". A full-width space is put in front before it is
        // displayed.
        if (nayinStr!!.contains("#")) nayinStr =
            nayinStr.substring(0, nayinStr.indexOf("#"))
        if (nayinStr.length >= 2) nayinStr =
            nayinStr.substring(2, nayinStr.length)
        nayinStr = "　$nayinStr"
        wuxingTexts[0] = "今日五行"
        wuxingTexts[1] = "$tgSuffix $ganWuxing"
        wuxingTexts[2] = "$dzSuffix $zhiWuxing"
        wuxingTexts[3] = "$nyTitle $nayinStr"
        wuxingTexts[4] = xxTitle + " " + almanacData!!.xingXiuStr
        wuxingTexts[5] = jcTitle + " " + almanacData!!.jianChuStr

        // 黄道
        huangdaoTexts!![0] = almanacData!!.huangdaoStr // 黄道
        huangdaoTexts!![1] = almanacData!!.xingshenStr // 星神

        // 吉神
        val jishenArray =
            almanacData!!.jishen.split("#".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        jishenTexts!![0] = "吉神"
        // The first four names are paired into slots 1 and 2. For ["A","B","C","D","E"], slot 1 is
        // "A B" and slot 2 is "C D". An odd count leaves the last slot as "C ". Names from the
        // fifth on are ignored.
        var ii = 1
        var k = 0
        while (k < jishenArray.size) {
            val temp = jishenArray[k]
            val index = k + 1
            if (k <= 3) {
                if (index % 2 == 0) {
                    jishenTexts!![ii] = jishenTexts!![ii] + temp
                    ii++
                } else {
                    jishenTexts!![ii] = jishenArray[k] + " "
                }
                k = index
                continue
            } else {
                break
            }
        }

        // 凶煞
        val xiongshaArray =
            almanacData!!.xiongshen.split("#".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        xiongshaTexts!![0] = "凶煞"
        // This uses the same pairing as 吉神: names 1 and 2 go into slot 1 and names 3 and 4 into
        // slot 2.
        var ii2 = 1
        var k2 = 0
        while (k2 < xiongshaArray.size) {
            val temp2 = xiongshaArray[k2]
            val index = k2 + 1
            if (k2 <= 3) {
                if (index % 2 == 0) {
                    xiongshaTexts!![ii2] = xiongshaTexts!![ii2] + temp2
                    ii2++
                } else {
                    xiongshaTexts!![ii2] = "$temp2 "
                }
                k2 = index
                continue
            } else {
                break
            }
        }

        // 胎神
        taishenTexts!![0] = "今日胎神"
        // Slot 1 gets the 胎神 text as it is.
        taishenTexts!![1] = almanacData!!.taishen

        // 吉神方位
        xishenDirection = almanacData!!.xishenfwStr
        caishenDirection = almanacData!!.caishenfwStr
        guishenDirection = almanacData!!.guishenfwStr
        shengmenDirection = almanacData!!.shengmenfwStr
    }

    /**
     * Every one of these views sends its clicks to onClick, which tells them apart by view
     * identity. The views must exist in the inflated layout.
     */
    private fun initListen() {
        // 立即购买
        requireView().findViewById<Button>(R.id.fslp_huangli_buy_bottom_box).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vip_buy_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.huangli_zeri).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.huangli_yi_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.huangli_ji_tv).setOnClickListener(this)
    }

    /**
     * Called from the dialog's 重试 button. It logs the tap and starts the upload again with the
     * same payload, passing this fragment as the FengShuiOrderCallback again. The dialog arguments
     * are not used.
     */
    private fun retryUpload(
        jsonObject: JSONObject,
        modelList: List<FengShuiRecordModel>,
        di: DialogInterface,
        i: Int
    ) {
        TongjiUtils.addTongji(activity, "reunload_order_alert_show", "点击重试")
        FengShuiOrderUploader.getInstant()
            .startUploadData(
                activity,
                jsonObject,
                modelList,
                this
            )
    }

    private fun onRetryCancelled(di: DialogInterface, i: Int) {
        TongjiUtils.addTongji(activity, "reunload_order_alert_show", "点击取消")
    }

    /**
     * Registers the receiver with the host activity for the order-sync action. onDestroy
     * unregisters it.
     */
    private fun registerBro() {
        val activity: Activity? = activity
        this.receiver =
            OrderSyncReceiver()
        val filter = IntentFilter()
        filter.addAction("com.velviria.fengshui.pass.receiver" + ".syncorder")
        activity?.registerReceiver(receiver, filter)
    }

    /**
     * Adds one centred TextView for each entry of info. Entry 0 is the heading at 15sp, and later
     * entries are 13sp. info must not be null. A null targetView only skips adding the views.
     */
    fun addView(targetView: LinearLayout?, info: Array<String?>?) {
        var k = 0
        while (k < info!!.size) {
            val j = k + 1
            val localLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            localLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            val localTextView = TextView(activity)
            localTextView.text = info[k]
            if (k == 0) {
                localTextView.textSize = 15f
                // -0x10000 is the ARGB value 0xFFFF0000, the same opaque red as Color.RED used
                // elsewhere in this class.
                localTextView.setTextColor(-0x10000)
            } else {
                localTextView.textSize = 13f
            }
            localTextView.layoutParams = localLayoutParams
            targetView?.addView(localTextView)
            k = j
        }
    }

    /**
     * Builds a drawable name such as "almanac_animal_red_5" from the zodiac number and looks up
     * its id in the activity's package.
     */
    fun getAnimalDrawableResource(animal: Int): Int {
        try {
            return resources.getIdentifier(
                if ((currentMode == MODE_RED)) "almanac_animal_red_" + animal else "almanac_animal_green_" + animal,
                "drawable", activity?.packageName
            )
        } catch (e: Exception) {
        }
        // Returned only when the lookup throws.
        return R.drawable.almanac_animal_green_0
    }

    /**
     * The user counts as VIP only when the message handler exists, a user info object exists, and
     * its isVip flag is set.
     */
    val isVip: Boolean
        get() {
            val handler = LoginManager.getMsgHandler()
            return handler != null && handler.getUserInFo() != null && handler.getUserInFo().isVip
        }

    /**
     * The activity result is forwarded so that PayHelper can finish a payment it started, which
     * then reports back through onPaySuccess or onPayFail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        payManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Finds the clicked view by comparing references with the layout's views. Only the 择日, 宜 and 忌
     * branches create an intent. The two buy branches start a payment or the VIP purchase flow
     * instead.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            var intent: Intent? = null
            if (view === this.view?.findViewById<TextView>(R.id.huangli_zeri)) {
                TongjiUtils.addTongji(activity, "huangli_zeri_enter_click")
                // 择日
                if (HuangliConstants.USE_HUANGLI_BUY) {
                    // With the purchase gate on, the user goes to the buy screen unless 择日 has
                    // been paid for or the user is VIP. Otherwise the user goes straight to the 择日
                    // screen.
                    if (!payStatusChecker!!.payZeRi && !isVip) {
                        intent = Intent(activity, HuangliBuyActivity::class.java)
                    } else {
                        intent = Intent(activity, ZeRiMainActivity::class.java)
                    }
                } else {
                    intent = Intent(activity, ZeRiMainActivity::class.java)
                }
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            } else if (view === this.view?.findViewById<TextView>(R.id.huangli_yi_tv)) {
                TongjiUtils.addTongji(activity, "huangli_yi_enter_click")
                // 宜
                intent = Intent(activity, HuangliDetailActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Both the 宜 and 忌 entries open the detail page for the displayed date with
                // ext_data_1 set to 0.
                intent.putExtra("ext_data", almanacData?.solar?.timeInMillis ?: java.util.Calendar.getInstance().timeInMillis)
                intent.putExtra("ext_data_1", 0)

            } else if (view === this.view?.findViewById<TextView>(R.id.huangli_ji_tv)) {
                // 忌
                TongjiUtils.addTongji(activity, "huangli_ji_enter_click")
                intent = Intent(activity, HuangliDetailActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("ext_data", almanacData?.solar?.timeInMillis ?: java.util.Calendar.getInstance().timeInMillis)
                intent.putExtra("ext_data_1", 0)
            } else if (view === this.view?.findViewById<Button>(R.id.fslp_huangli_buy_bottom_box)) {
                // Builds a single product with a "degree" parameter of "-1" and hands it to
                // PayHelper. The outcome comes back through onActivityResult and the PayCallback
                // methods.
                TongjiUtils.addTongji(activity, "zeri_lock_buy_click")
                // 立即租用
                val products =
                    ArrayList<PayParams.Products>()
                val product =
                    PayParams.Products()
                product.id = "100760039"
                val jsonObject = JsonObject()
                jsonObject.addProperty("degree", "-1")
                product.parameters = jsonObject
                products.add(product)
                val params: PayParams = PayParams.genPayParams(
                    activity,
                    "10076",
                    "fengshui",
                    "user",
                    RecordModel(),
                    products
                )
                payManager?.goPay(activity, params, "")
            } else if (view === this.view?.findViewById<Button>(R.id.vip_buy_btn)) {
                TongjiUtils.addTongji(activity, "zeri_lock_buy_vip_click")
                // The route lookup may return null, in which case nothing is launched.
                val provider = RouterHelper.navigation("/mobiles/main") as VipModuleProvider?
                provider?.launchVIPBuy("huanglizeri")
            }

            if (intent != null) {
                startActivity(intent)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestTopView(false)
    }

    /**
     * The receiver is unregistered only when both the activity and the receiver still exist.
     */
    public override fun onDestroy() {
        super.onDestroy()
        val activity: Activity? = activity
        if (activity != null && receiver != null) {
            activity.unregisterReceiver(receiver)
        }
    }

    /**
     * Creates the pay helpers, decides whether the buy bar shows, loads the almanac data, and then
     * fills the views in this order.
     */
    override fun onInitData() {
        payManager = PayHelper(
            this
        )
        payStatusChecker =
            FengShuiPayState(activity)

        // The buy bar is shown only when 择日 is unpaid and the user is not VIP, and it is hidden
        // otherwise.
        if (!(payStatusChecker!!.payZeRi || this.isVip)) {
            val it: ConstraintLayout? =
                this.view?.findViewById<ConstraintLayout>(R.id.bottom_buy_layout)
            it?.visibility = View.VISIBLE
        } else {
            val it: ConstraintLayout? =
                this.view?.findViewById<ConstraintLayout>(R.id.bottom_buy_layout)
            it?.visibility = View.GONE
        }

        // 加载日历相关数据
        loadAlmanacData()

        // 顶部日期
        this.view?.findViewById<TextView?>(R.id.huangli_top_date)?.setText(dateText)
        // Every setText call below uses a safe call, so if the view is missing the call is
        // skipped.
        this.view?.findViewById<TextView?>(R.id.huangli_top_day)?.setText(dayText)

        // 农历信息
        this.view?.findViewById<TextView?>(R.id.huangli_top_lunar)?.setText(lunarDateText)

        // 宜
        this.view?.findViewById<TextView?>(R.id.huangli_yi_tv)?.setText(yiText)

        // 忌
        this.view?.findViewById<TextView?>(R.id.huangli_ji_tv)?.setText(jiText)

        // 吉祥生肖
        this.view?.findViewById<TextView?>(R.id.huangli_luck_shengxiao)?.setText(luckyZodiacText)

        // 生肖
        this.view?.findViewById<TextView?>(R.id.huangli_animal_bottom)?.setText(animalBottomText) // 煞
        this.view?.findViewById<TextView?>(R.id.huangli_animal_top)?.setText(animalTopText) // 冲

        this.view?.findViewById<ImageView?>(R.id.huanglli_lunar_sx_one)
            ?.setImageResource(animalResId) // 年生肖图
        this.view?.findViewById<ImageView?>(R.id.huanglli_lunar_sx_two)
            ?.setImageResource(animalZcResId) // 冲生肖图

        // 吉神方位
        this.view?.findViewById<TextView?>(R.id.huangli_xi_tv)?.setText(xishenDirection) // 喜
        this.view?.findViewById<TextView?>(R.id.huangli_cai_tv)?.setText(caishenDirection) // 财
        this.view?.findViewById<TextView?>(R.id.huangli_gui_tv)?.setText(guishenDirection) // 贵人
        this.view?.findViewById<TextView?>(R.id.huangli_sheng_tv)?.setText(shengmenDirection)

        // 五行
        this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_wuxing)?.removeAllViews()
        // This is one holder, reused for each child view built in the 五行 and 八字 loops.
        var view: View
        // The container is emptied first. Entry 0 becomes a red 15sp heading with a bottom margin.
        // Each later entry becomes a TextView with a coloured span.
        for ((i, text) in wuxingTexts.withIndex()) {
            if (i == 0) {
                val lp: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT)
                lp.bottomMargin = 17
                var tempTextView: TextView = TextView(activity)
                tempTextView.setTextColor(Color.RED)
                tempTextView.setTextSize(15f)
                tempTextView.setText(text)
                tempTextView.setLayoutParams(lp)
                view = tempTextView
            } else {
                val baziText = text
                // The span starts at the last space and runs to the end. In "天干 甲木" it covers "
                // 甲木". Entries must not be null.
                val tempSetIndex: Int = baziText!!.lastIndexOf(" ")
                val stringBuilder: SpannableStringBuilder =
                    SpannableStringBuilder(baziText)
                // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also take the
                // colour.
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#AE845B")),
                    tempSetIndex,
                    baziText.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                view = TextView(activity)
                (view as TextView).setText(stringBuilder)
            }
            this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_wuxing)?.addView(view)
        }

        // 八字
        for ((i, text) in baziTexts.withIndex()) {
            // The heading fills the row width and is left-aligned. The two bazi lines are plain
            // TextViews.
            if (i == 0) {
                val lp: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT)
                lp.bottomMargin = 17
                lp.leftMargin = 0
                lp.gravity = Gravity.LEFT
                val tempTextView: TextView = TextView(activity)
                tempTextView.setTextColor(Color.RED)
                tempTextView.setTextSize(15f)
                tempTextView.setText(text)
                tempTextView.setLayoutParams(lp)
                view = tempTextView
            } else {
                view = TextView(activity)
                (view as TextView).setText(text)
            }
            this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_bazi)?.addView(view)
        }

        // 十二时辰
        var i = 0
        // Runs for i from 0 to 12, which covers the header and the 12 periods in shichenList. The
        // loop stops after i reaches 12.
        while (true) {
            val k = i + 1
            val lp: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT)
            // Width 0 with weight 1 gives each of the 13 cells an equal share of the row.
            lp.weight = 1f
            lp.width = 0
            val tempTextView: TextView = TextView(activity)
            tempTextView.setText(shichenList!!.get(i))
            if (i == 0) {
                lp.rightMargin = 18
                lp.leftMargin = 19
                tempTextView.setTextColor(Color.RED)
                tempTextView.setTextSize(15f)
            } else {
                tempTextView.setTextSize(13f)
            }
            // The current period is also shown in red. Because the header is at 0, its index is
            // shichenIndex + 1.
            if (i == highlightShichenIndex) {
                tempTextView.setTextColor(Color.RED)
            }
            tempTextView.setLayoutParams(lp)
            this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_shichen)?.addView(tempTextView)
            if (k > 12) {
                break
            }
            i = k
        }

        // 黄道
        addView(this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_huangdao), huangdaoTexts)

        // 吉神
        addView(this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_jishen), jishenTexts)

        // 凶煞
        addView(this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_xs), xiongshaTexts)

        // 胎神
        addView(this.view?.findViewById<LinearLayout?>(R.id.huangli_lunar_ts), taishenTexts)
    }

    /**
     * All data loading and view building happens here, not in the lazy view-creation step.
     */
    override fun onInitView(inState: View?) {
        onInitData()
    }

    override fun onLazyCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The inflated layout must contain every view id looked up in this class.
        val contentV = inflater!!.inflate(R.layout.activity_haungli_new, container, false)
        return contentV
    }

    override fun onPayFail() {
    }

    /**
     * Converts the paid order into record models and an upload payload, both tagged "huangli". It
     * starts the upload with this fragment as callback and hides the buy bar. Any exception is
     * swallowed, so if a step before the hide throws, the bar stays visible.
     */
    override fun onPaySuccess(order: PayOrderModel?) {
        com.google.gson.Gson()
        val orderModelList = FengShuiOrderUploader.getFengShuiRecordModel(order,
            "huangli")
        try {
            val jsonStr = FengShuiOrderUploader.getUploadStr("huangli", order?.orderId)
            FengShuiOrderUploader.getInstant().startUploadData(
                activity, jsonStr, orderModelList, this)
            requireView().findViewById<ConstraintLayout>(R.id.bottom_buy_layout).visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * A fresh FengShuiPayState is created on every resume, so onClick reads the one created last.
     */
    override fun onResume() {
        super.onResume()
        payStatusChecker =
            FengShuiPayState(activity)
    }

    /**
     * Registers the sync receiver, builds the two-line buy-button label from string resources and
     * a configured price, and then attaches the click listeners.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBro()
        // The price comes from remote config, with "9" as the default, and only appears in the
        // label text.
        val configKey: String =
            ConfigManager.getInstance().getKey(activity, "fslp_huangli_price", "9")

        // string1
        val stringBuilder0: SpannableString = SpannableString(getString(R.string.luopan_pay_huangli_txt))
        // The title line is #FFE9CC, 14dp because the second AbsoluteSizeSpan argument means dip,
        // and bold across its whole length.
        stringBuilder0.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFE9CC")), 0, stringBuilder0.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val textSize: AbsoluteSizeSpan = AbsoluteSizeSpan(14, true)
        val textSize2: StyleSpan = StyleSpan(Typeface.BOLD)
        stringBuilder0.setSpan(
            textSize, 0, stringBuilder0.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        stringBuilder0.setSpan(
            textSize2, 0, stringBuilder0.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // string2
        val stringBuilder: SpannableString = SpannableString(getString(R.string.luopan_pay_huangli_price))
        // The price text is the configured value followed by "元)". The default "9" gives "9元)".
        val stringBuilder2: SpannableString = SpannableString(configKey + "元)")
        // Only the first two characters of the price prefix get the light colour, and the whole
        // prefix is 10dp. The resource string must have at least two characters.
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFE9CC")), 0, 2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The price value is 10dp and #FFBA5F.
        val foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#FFBA5F"))
        val textSize1: AbsoluteSizeSpan = AbsoluteSizeSpan(10, true)
        stringBuilder.setSpan(
            textSize1, 0, stringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        stringBuilder2.setSpan(
            textSize1, 0, stringBuilder2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        stringBuilder2.setSpan(
            foregroundColorSpan, 0, stringBuilder2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 合并stringBuilder0,换行,stringBuilder,stringBuilder2
        val finalStrBuilder: SpannableStringBuilder = SpannableStringBuilder()
        // Appending SpannableStrings keeps their spans, so the final label holds the title, a line
        // break, the prefix and the price, each with its own styling.
        finalStrBuilder.append(stringBuilder0)
        finalStrBuilder.append("\n")
        finalStrBuilder.append(stringBuilder)
        finalStrBuilder.append((stringBuilder2 as CharSequence?)!!)

        requireView().findViewById<Button>(R.id.fslp_huangli_buy_bottom_box).setText(finalStrBuilder)

        initListen()
    }

    /**
     * Shows a dialog with a configurable message, or the default text when none is configured. 重试
     * goes to retryUpload with the same payload and 取消 only logs the tap. Each choice is logged
     * under the same event name.
     */
    override fun reUnloadOrder(jsonObject: JSONObject, modelList: List<FengShuiRecordModel>) {
        TongjiUtils.addTongji(activity, "reunload_order_alert_show", "显示弹窗")
        val configKey: String =
            ConfigManager.getInstance().getKey(
                activity, "payAlert",
                "订单内容上传失败，请重试或联系客服"
            )
        // The dialog is built on the host activity, so the fragment must still be attached.
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(configKey).setTitle("温馨提示").setPositiveButton(
            "重试"
        ) { di, i ->
            retryUpload(
                jsonObject,
                modelList,
                di,
                i
            )
        }.setNegativeButton(
            "取消"
        ) { di, i -> onRetryCancelled(di, i) }.show()
    }

    /**
     * Registered in registerBro for the order-sync action and unregistered in onDestroy.
     */
    private inner class OrderSyncReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }

    }
}
