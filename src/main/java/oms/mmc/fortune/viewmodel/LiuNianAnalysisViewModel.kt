/*
 * Supplies yearly direction analysis text, a banner and a share action for one screen. The caller
 * sets fangxiang and currentYear first. getLiuNianData then does a local lookup for 2020 and
 * earlier, or extracts an entry from the MllFengShuiRepository result for later years. Both paths
 * store their result in mLiunianData, which buildShareParams later reads for the share text.
 */
package oms.mmc.fortune.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import com.velviria.fengshui.lib_base.core.CommonData.FangXiang
import com.velviria.fengshui.pass.module.ShareTask
import com.velviria.fengshui.pass.module.bean.LiunianData
import com.velviria.fengshui.pass.ui.dialog.NetworkDialog
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.utils.StorageDirUtils
import com.velviria.fengshui.pass.view.ResizableImageView
import java.io.File
import oms.mmc.fast.base.resources.getInteger
import oms.mmc.fast.base.resources.getString
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortune.MllFengShuiRepository
import oms.mmc.fortune.R
import oms.mmc.fortune.bean.HaoYunFengShuiZhenBean
import oms.mmc.fortune.ui.activity.LiuNianAnalysisActivity
import oms.mmc.network.NetworkUtils

class LiuNianAnalysisViewModel : BaseViewModel() {
    /**
     * Chooses both the data source in getLiuNianData (2020 and below local, above remote) and the
     * share title in buildShareParams.
     */
    var currentYear: Int = 2020
    /**
     * Holds the last result from either load path; buildShareParams reads it.
     */
    var mLiunianData: LiunianData? = null
    /**
     * Must be set before getLiuNianData; while it is null, loading returns without calling back.
     */
    var fangxiang: FangXiang? = null

    /**
     * Calls back at most once per call and only with non-null data; nothing is reported when the
     * direction is unset or the result is null.
     */
    fun getLiuNianData(context: Context, callback: (LiunianData) -> Unit) {
        val fx = fangxiang ?: return
        // On the local path the direction becomes a resource id and is looked up with the year,
        // e.g. SOUTH gives the fslp_id_fw_7 value.
        if (currentYear <= 2020) {
            val data = FslpUtils.getLiunianData(context, getFangweIdByFangxiang(fx), currentYear)
            // Stored even when null, so a failed lookup clears earlier data.
            mLiunianData = data
            if (data != null) {
                callback(data)
            }
            return
        }
        // Later years take the repository result and pick this direction's entry from it.
        MllFengShuiRepository.getMllFengShui {
            val data = parseLiuNianData(it)
            if (data != null) {
                callback(data)
            }
        }
    }


    private fun parseLiuNianData(bean: HaoYunFengShuiZhenBean): LiunianData? {
        val fx = fangxiang ?: return null
        val liunianData1 = LiunianData()
        // Gives each direction's position in haoYunBuJu.dec: EAST is 1, INVALID is 9, and any
        // other value falls back to 0. This order differs from the ids in getFangweIdByFangxiang.
        val index = when (fx) {
            FangXiang.EAST -> 1
            FangXiang.SOUTH_EAST -> 2
            FangXiang.SOUTH -> 3
            FangXiang.SOUTH_WEST -> 4
            FangXiang.WEST -> 5
            FangXiang.NORTH_WEST -> 6
            FangXiang.NORTH -> 7
            FangXiang.NORTH_EAST -> 8
            FangXiang.INVALID -> 9
            else -> 0
        }
        // For SOUTH the index is 3, so the title of element 3 becomes fangwei.
        liunianData1.fangwei = bean.haoYunBuJu?.dec?.get(index)?.title
        // The analysis is the last string of the first sub-entry of that element, or empty when
        // any level is null or empty.
        liunianData1.fenxi = bean.haoYunBuJu?.dec?.get(index)?.dec?.firstOrNull()?.dec?.lastOrNull() ?: ""
        mLiunianData = liunianData1
        return liunianData1
    }

    /**
     * Does nothing when the view is null.
     */
    fun loadMllFortune(activity: Activity, view: ResizableImageView?) {
        view ?: return
        FslpUtils.getInstance()
            .initBannerTwo(view, activity, "liunian_detail_banner_2021", R.drawable.fslp_mll_liunain_2020_banner) {
                onBannerClicked(it)
            }
    }

    // Banner clicks are ignored
    private fun onBannerClicked(view: View) {
    }

    //找到对应的方位数据
    fun getFangweIdByFangxiang(fangxiang: FangXiang?): Int {
        // A null or unlisted direction returns 0 without a resource lookup; otherwise the value of
        // the integer resource is returned.
        val key = when (fangxiang) {
            FangXiang.EAST -> R.integer.fslp_id_fw_1
            FangXiang.SOUTH_EAST -> R.integer.fslp_id_fw_2
            FangXiang.SOUTH -> R.integer.fslp_id_fw_7
            FangXiang.SOUTH_WEST -> R.integer.fslp_id_fw_9
            FangXiang.WEST -> R.integer.fslp_id_fw_5
            FangXiang.NORTH_WEST -> R.integer.fslp_id_fw_4
            FangXiang.NORTH -> R.integer.fslp_id_fw_8
            FangXiang.NORTH_EAST -> R.integer.fslp_id_fw_6
            FangXiang.INVALID -> R.integer.fslp_id_fw_3
            else -> return 0
        }
        return getInteger(key)
    }

    private fun buildShareParams(activity: Activity): ShareTask.ShareParams {
        val shareParams = ShareTask.ShareParams()
        // The screenshot is read from the cache dir under the activity's simple name plus .shot;
        // decodeFile returns null when the file cannot be decoded.
        val screenshotPath =
            StorageDirUtils.getCacheDir(activity).toString() + File.separator + LiuNianAnalysisActivity::class.java.simpleName +
                    ".shot"
        shareParams.sharedBitmap = BitmapFactory.decodeFile(File(screenshotPath).absolutePath)
        // Years 2017 to 2020 have their own title; every other year, including later ones, uses
        // the 2021 title.
        var stringId: Int = when (currentYear) {
            2020 -> R.string.fslp_share_title_ln_2020
            2019 -> R.string.fslp_share_title_ln_2019
            2017 -> R.string.fslp_share_title_ln_2017
            2018 -> R.string.fslp_share_title_ln_2018
            else -> R.string.fslp_share_title_ln_2021
        }
        shareParams.sharedTitle = getString(stringId)
        // Uses empty content until getLiuNianData has produced data.
        shareParams.sharedContent = mLiunianData?.fenxi ?: ""
        shareParams.mainBgResId = R.drawable.fslp_share_bg_main
        shareParams.repeatBgResId = R.drawable.fslp_share_bg_repeat
        shareParams.from = ShareTask.ShareParams.From.LIUNIAN
        return shareParams
    }

    /**
     * With a network the share starts at once; without one, a NetworkDialog is shown and
     * shareIfConfirmed decides.
     */
    fun actionShare(context: Activity) {
        val shareParams = buildShareParams(context)
        val shareTask = ShareTask(context, shareParams)
        if (!NetworkUtils.hasNetWorkStatus(context, false)) {
            val dialog = NetworkDialog(context, R.style.OMSMMCDialog) {
                shareIfConfirmed(shareTask, it)
            }
            dialog.show()
        } else {
            shareTask.share()
        }
    }

    private fun shareIfConfirmed(task: ShareTask, type: Int) {
        // Only a dialog result of 1 goes on to share; any other value drops the task.
        if (type == 1) {
            task.share()
        }
    }
}
