/*
 * Holds per-year data for a year selector and picks a promotional banner for the selected year.
 * Five nine-entry color arrays, five nine-entry flag lists and five string lists are keyed by the
 * years 2017 to 2021. Alongside them sit a shared directions list and a nine-entry ordering array.
 * Construction reads the current year and clamps it into the min–max range to get the selection,
 * and both getCurrentYear and loadMllFortune then work from that selection.
 */
package oms.mmc.fortune.viewmodel

import android.app.Activity
import android.view.View
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.view.ResizableImageView
import oms.mmc.fast.base.resources.getStringArray
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortune.R
import elrevan.plug.util.MainYearManager

class LiuNianViewModel : BaseViewModel() {
    /**
     * Each background array holds nine color resource IDs, and all five arrays hold the same nine
     * colors in a different order for each year.
     */
    val background2017 = intArrayOf(
        R.color.fslp_liu_nian_color_er_hei, R.color.fslp_liu_nian_color_liu_bai,
        R.color.fslp_liu_nian_color_si_lv, R.color.fslp_liu_nian_color_qi_chi,
        R.color.fslp_liu_nian_color_yi_bai, R.color.fslp_liu_nian_color_ba_bai,
        R.color.fslp_liu_nian_color_san_bi, R.color.fslp_liu_nian_color_wu_huang,
        R.color.fslp_liu_nian_color_jiu_zi
    )
    val background2018 = intArrayOf(
        R.color.fslp_liu_nian_color_yi_bai, R.color.fslp_liu_nian_color_wu_huang,
        R.color.fslp_liu_nian_color_san_bi, R.color.fslp_liu_nian_color_er_hei,
        R.color.fslp_liu_nian_color_jiu_zi, R.color.fslp_liu_nian_color_qi_chi,
        R.color.fslp_liu_nian_color_liu_bai, R.color.fslp_liu_nian_color_si_lv,
        R.color.fslp_liu_nian_color_ba_bai
    )
    val background2019 = intArrayOf(
        R.color.fslp_liu_nian_color_jiu_zi, R.color.fslp_liu_nian_color_si_lv,
        R.color.fslp_liu_nian_color_er_hei, R.color.fslp_liu_nian_color_yi_bai,
        R.color.fslp_liu_nian_color_ba_bai, R.color.fslp_liu_nian_color_liu_bai,
        R.color.fslp_liu_nian_color_wu_huang, R.color.fslp_liu_nian_color_san_bi,
        R.color.fslp_liu_nian_color_qi_chi
    )

    val background2020 = intArrayOf(
        R.color.fslp_liu_nian_color_ba_bai, R.color.fslp_liu_nian_color_san_bi,
        R.color.fslp_liu_nian_color_yi_bai, R.color.fslp_liu_nian_color_jiu_zi,
        R.color.fslp_liu_nian_color_qi_chi, R.color.fslp_liu_nian_color_wu_huang,
        R.color.fslp_liu_nian_color_si_lv, R.color.fslp_liu_nian_color_er_hei,
        R.color.fslp_liu_nian_color_liu_bai
    )
    val background2021 = intArrayOf(
        R.color.fslp_liu_nian_color_qi_chi, R.color.fslp_liu_nian_color_er_hei,
        R.color.fslp_liu_nian_color_jiu_zi, R.color.fslp_liu_nian_color_ba_bai,
        R.color.fslp_liu_nian_color_liu_bai, R.color.fslp_liu_nian_color_si_lv,
        R.color.fslp_liu_nian_color_san_bi, R.color.fslp_liu_nian_color_yi_bai,
        R.color.fslp_liu_nian_color_wu_huang
    )

    /**
     * This list is read from resources once, when the view model is built. The per-year info lists
     * below are read the same way, and this class never reloads them.
     */
    var directions = getStringArray(R.array.fslp_liunian_items_direction).toList()
    var infos2017 = getStringArray(R.array.fslp_liunian_items_info2017).toList()
    var infos2018 = getStringArray(R.array.fslp_liunian_items_info2018).toList()
    var infos2019 = getStringArray(R.array.fslp_liunian_items_info2019).toList()
    var infos2020 = getStringArray(R.array.fslp_liunian_items_info2020).toList()
    var infos2021 = getStringArray(R.array.fslp_liunian_items_info2021).toList()

    /**
     * Each year gets nine flags, the same length as that year's color array.
     */
    var bool2017 = listOf(false, true, true, false, true, true, false, false, true)
    var bool2018 = listOf(true, false, false, false, true, false, true, true, true)
    var bool2019 = listOf(true, true, false, true, true, true, false, false, false)

    var bool2020 = listOf(true, false, true, true, false, false, true, false, true)

    var bool2021 = listOf(false, false, true, true, true, true, false, true, false)

    //飞星排列顺序
    val values = intArrayOf(8, 1, 2, 7, 0, 3, 6, 5, 4)


    /**
     * 当前
     */
    var currentYear: Int

    /**
     *  当前选择的
     */
    var selectYear: Int

    /**
     * These bounds must stay declared above the init block. Kotlin runs property initializers and
     * init blocks in source order, so if they moved below it, the clamp would compare against 0.
     */
    var maxYear:Int = 2021
    var minYear:Int = 2017

    /**
     * The year from MainYearManager is clamped into the range: a current year of 2023 selects
     * 2021, 2015 selects 2017, and 2019 stays 2019. currentYear keeps the unclamped value.
     */
    init {
        currentYear = MainYearManager.getInstance().mainYear
        selectYear = when {
            currentYear > maxYear -> {
                maxYear
            }
            currentYear < minYear -> {
                minYear
            }
            else -> {
                currentYear
            }
        }
    }

    // Returns the neighbouring year within the allowed range without changing the selection
    fun getCurrentYear(back: Boolean): Int {
        // At either edge the selection itself is returned. With selectYear 2017, going back gives
        // 2017, while with 2019, going forward gives 2020. So a result equal to selectYear means
        // no further step is possible in that direction.
        if (back) {
            if (selectYear > minYear) {
                return selectYear - 1
            }
        } else {
            if (selectYear < maxYear) {
                return selectYear + 1
            }
        }
        return selectYear
    }

    //加载大图
    fun loadMllFortune(activity: Activity, imageView: ResizableImageView?) {
        // A null view ends the call, so no banner is requested at all.
        if (imageView==null)return
        // Only 2019 and 2020 have their own place key. Every other selection, including 2017 and
        // 2018, falls through to the 2021 key.
        val place = when (selectYear) {
           2019->{
               "liunian_detail_banner_2019"
           }
            2020->{
                "liunian_detail_banner_2020"
            }
            else -> {
                "liunian_detail_banner_2021"
            }
        }
        // Every year passes the same drawable resource, and only the place key differs. Clicks on
        // the banner are routed to trackClick.
        FslpUtils.getInstance().initBannerTwo(
            imageView,
            activity,
            place,
            R.drawable.fslp_mll_liunain_2020_banner
        ) { view ->
            trackClick(view)
        }
    }

    /**
     * The same fixed event is reported whichever view was clicked, so the event does not record
     * which year was selected.
     */
    private fun trackClick(view: View?) {
        EventReporter.onEvent("liunian_jiugongge_mailingling|流年九宫格_麦玲玲2020风水改运入口点击")
    }
}
