/*
 * Shows the fortune screen for one year as two vertical lists, one for content and one for
 * recommended questions. The year comes from the intent, defaulting to 2021, and is stored in the
 * view model before it is formatted into the title. setupRecyclerViews must run before initData.
 * initData writes through the adapter fields, which stay null until then, so their safe calls
 * would do nothing.
 */
package oms.mmc.fortune.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.fengshui.pass.adapter.MllContentAdapter
import com.velviria.fengshui.pass.adapter.MllTuiJianAdapter
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.fortune.R
import oms.mmc.fortune.databinding.MllFortuneBinding
import oms.mmc.fortune.viewmodel.MllFortuneViewModel

@Route(path = "/fortune/mll_fortune")
class MaiLingLingYunChengActivity : BaseFastActivity<MllFortuneBinding>() {

    private val viewModel: MllFortuneViewModel by viewModels()

    /**
     * Nullable until setupRecyclerViews builds them; the data-loading code reaches them only
     * through safe calls.
     */
    private var contentAdapter: MllContentAdapter? = null
    private var recommendAdapter: MllTuiJianAdapter? = null

    override fun setupViewBinding(): MllFortuneBinding =
        MllFortuneBinding.inflate(layoutInflater)

    override fun initView() {
        viewModel.year = intent.getIntExtra("extra_data", 2021)
        findViewById<TopBarView>(R.id.vMllFortuneTopBar).apply {
            setTitle(getString(R.string.mll_yuncheng_title, viewModel.year))
        }
        setupRecyclerViews()
        initData()
    }

    private fun setupRecyclerViews() {
        // The content adapter receives the language type once, when it is built, so it does not
        // follow later changes.
        val languageType = viewModel.getLanguageType()
        contentAdapter = MllContentAdapter(languageType)
        findViewById<RecyclerView>(R.id.vMllFortuneContentRv).apply {
            layoutManager = LinearLayoutManager(this@MaiLingLingYunChengActivity)
            adapter = contentAdapter
        }
        recommendAdapter = MllTuiJianAdapter()
        findViewById<RecyclerView>(R.id.vMllFortuneQuestionListRv).apply {
            layoutManager = LinearLayoutManager(this@MaiLingLingYunChengActivity)
            adapter = recommendAdapter
        }
    }

    private fun initData() {
        // Content arrives through a callback, whereas the recommendation data is returned directly
        // and set on its adapter at once.
        viewModel.getContentData(context) {
            contentAdapter?.setMllContentBean(it)
        }
        recommendAdapter?.setDataBean(viewModel.getRecommendData())
    }

}
