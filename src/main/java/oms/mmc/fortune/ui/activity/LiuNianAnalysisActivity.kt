/*
 * Shows the yearly analysis for one direction. The launching intent supplies the direction and the
 * year, which are passed to the view model. The view model then loads the data, and a callback
 * fills the position and analysis text. A top-bar share item and the master banner image are also
 * handed to the view model.
 */
package oms.mmc.fortune.ui.activity

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.fengshui.lib_base.core.CommonData
import com.velviria.fengshui.pass.module.bean.LiunianData
import com.velviria.fengshui.pass.view.ResizableImageView
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.fortune.R
import oms.mmc.fortune.databinding.LiuNianAnalysisBinding
import oms.mmc.fortune.viewmodel.LiuNianAnalysisViewModel
import oms.mmc.url.UrlManagerFactory

@Route(path = "/fortune/fengshui_liunian_fenxi")
class LiuNianAnalysisActivity : BaseFastActivity<LiuNianAnalysisBinding>() {

    override fun setupViewBinding(): LiuNianAnalysisBinding =
        LiuNianAnalysisBinding.inflate(layoutInflater)

    private val viewModel: LiuNianAnalysisViewModel by viewModels()

    /**
     * Assigned in initView before any data is requested; if it is still null, showAnalysis sets
     * the analysis text to null.
     */
    var urlManagerFactory: UrlManagerFactory? = null

    override fun initView() {
        findViewById<TopBarView>(R.id.vLiuNianAnalysisTopBar)
            .addRightContainerItem(
                mutableListOf(
                    mutableListOf(resources.getString(R.string.fslp_share), View.OnClickListener {
                        onShareClick(
                            it
                        )
                    })
                )
            )

        urlManagerFactory = UrlManagerFactory.getInstance(this)
        // This cast throws if the extra is missing or is not a FangXiang, while a missing year
        // extra falls back to 2020.
        viewModel.fangxiang = intent.getSerializableExtra("extra_data") as CommonData.FangXiang
        viewModel.currentYear = intent.getIntExtra("extra_data_2", 2020)
        // The same loaded result fills both text views, position first and then analysis.
        viewModel.getLiuNianData(context) {
            showPosition(it)
            showAnalysis(it)
        }
        viewModel.loadMllFortune(
            this,
            findViewById<ResizableImageView>(R.id.vLiuNianMasterBanner)
        )
    }

    private fun showPosition(data: LiunianData) {
        findViewById<TextView>(R.id.vLiuNianAnalysisPosition).text = data.fangwei
    }

    private fun showAnalysis(data: LiunianData) {
        findViewById<TextView>(R.id.vLiuNianAnalysisContent).apply {
            // Set before the text so that any clickable spans in the returned spannable react to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = urlManagerFactory?.getTextSpannableString(data.fenxi)
        }
    }

    /**
     * The clicked view is not read, and sharing goes through the view model with this activity.
     */
    private fun onShareClick(view: View) {
        viewModel.actionShare(activity)
    }
}
