/*
 * Lists live sessions in a RecyclerView inside a pull-to-refresh layout. onCreate wires the views
 * and then asks the presenter, a LingJiZhiBoPresenter created in initPresenter, to load data, and
 * every pull-to-refresh repeats that request. onLoadingDataSuccess receives the results: it stops
 * the refresh animation, marks paging as finished and replaces the whole list. Tapping an item's
 * root view opens a web page for that session and records a statistics event.
 */
package com.velviria.fengshui.pass.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.ui.BaseFslpMvpActivity
import com.velviria.fengshui.lib_base.utils.CommonUtils
import com.velviria.fengshui.pass.coupon.live.ZhiboListAdapter
import com.velviria.fengshui.pass.module.bean.LingJiZhiBoBean
import com.velviria.fengshui.pass.presenter.GongweiPresenter
import com.velviria.fengshui.pass.presenter.LingJiZhiBoPresenter
import com.velviria.fengshui.pass.presenter.ZhiboView
import com.velviria.fengshui.pass.utils.IntentLauncher
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import androidx.recyclerview.widget.RecyclerView

class ZhiBoListActivity : BaseFslpMvpActivity<GongweiPresenter>(), ZhiboView {

    /**
     * The lazy views are found on first use, so they must not be touched before setContentView.
     */
    private val adapter: ZhiboListAdapter by lazy { ZhiboListAdapter() }
    private val vZhiBoSv by lazy { findViewById<SmartRefreshLayout>(R.id.vZhiBoSv) }
    private val vZhiBoRv by lazy { findViewById<RecyclerView>(R.id.vZhiBoRv) }

    override fun onDataIsEmpty() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhibo_list_layout)
        prepare()
        // Views and listeners are set up before the first load, so the adapter and refresh layout
        // already exist when results come back.
        initViews()
        onInitData()
    }

    override fun styleTitleText(textview: TextView?) {
        super.styleTitleText(textview)
        textview?.setText(getString(R.string.fslp_home_fs_live))
    }

    private fun onInitData() {
        presenter.loadData(this)
    }

    override fun initPresenter(): GongweiPresenter {
        return LingJiZhiBoPresenter(this)
    }

    /**
     * Each load replaces the full list; loadMoreEnd marks that no further pages follow, which
     * matches the empty loadMore.
     */
    override fun onLoadingDataSuccess(data: List<LingJiZhiBoBean.ZhiboBean.ZhiboList>) {
        vZhiBoSv.finishRefresh()
        adapter.loadMoreEnd()
        adapter.setNewData(data)
    }

    private fun initViews() {
        var manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.recyclerview_decoration)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }

        // These are static setters on SmartRefreshLayout, so the creators apply to refresh layouts
        // in general and not only to vZhiBoSv.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createRefreshHeader(context, layout)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createRefreshFooter(context, layout)
        }

        // The adapter's load-more callback is attached to the RecyclerView, but loadMore does
        // nothing and loadMoreEnd is called after every load.
        adapter.setOnLoadMoreListener({
            loadMore()
        }, vZhiBoRv)
        adapter.onItemChildClickListener = createItemClickListener()
        // Footer load-more on the refresh layout is turned off; only pull-down refresh stays
        // active.
        vZhiBoSv?.setEnableLoadMore(false)
        vZhiBoSv?.setOnRefreshListener(this::onRefresh)
        vZhiBoRv.adapter = adapter
        vZhiBoRv.layoutManager = manager
        vZhiBoRv.addItemDecoration(decoration)
    }

    /**
     * 创建刷新视图
     */
    private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // Sets the header's background colour resource and white as its accent colour.
        layout.setPrimaryColorsId(R.color.fslp_new_top_bg_cor, android.R.color.white)
        return ClassicsHeader(context)
    }

    /**
     * 创建底部加载视图
     */
    private fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context)
    }

    private fun loadMore() {
    }

    private fun onRefresh(layout: RefreshLayout) {
        // Refresh simply repeats the initial load; finishRefresh in onLoadingDataSuccess ends the
        // animation.
        onInitData()
    }


    private fun createItemClickListener(): BaseQuickAdapter.OnItemChildClickListener {

        // Called for child views that the adapter registers for clicks; here only the item root id
        // is handled.
        return BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.zhibo_list_root -> {
                // The cast throws ClassCastException if the item is of another type.
                val zhibo = (adapter.getItem(position) as LingJiZhiBoBean.ZhiboBean.ZhiboList)
                val id = zhibo?.id
                val im_group_id = zhibo?.im_group_id
                val live_id = zhibo?.live_id

                // Fields are put into the URL as they are; for example id 5, group 7 and live 9
                // give "...id=5&im_group_id=7&live_id=9", and a null field becomes the text
                // "null".
                val url = "https://m.company.example/live/open_live?id=${id}&im_group_id=${im_group_id}&live_id=${live_id}"
                IntentLauncher.launchWebBrowActivity(activity, url, "连麦问答", "")

                // The click is recorded for statistics only after the browser page has been
                // launched.
                CommonUtils.addTongji(activity, "V408_index_live_click")
            }
        }
    }

}
