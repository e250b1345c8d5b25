/*
 * Shows one year's grid of nine direction cells, lets the user step between years, and fills a
 * list from AdBean material. Year state lives in LiuNianViewModel. updateYear checks the year
 * against minYear and maxYear, stores it, sets the title and button states, and passes bannerView
 * to loadMllFortune. GridAdapter reads selectYear in every getView call to pick that year's
 * backgrounds, texts and icons. YearSwitchListener calls updateYear and then redraws the grid, and
 * a grid click opens the analysis for the tapped direction in the selected year.
 */
package oms.mmc.fortune.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.c.e_2
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.core.CommonData
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.pass.adapter.ShanceAdapter
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.bean.AdBean
import com.velviria.fengshui.pass.order.request.FengShuiRequests
import com.velviria.fengshui.pass.utils.IntentLauncher
import com.velviria.fengshui.pass.view.ResizableImageView
import oms.mmc.config.ConfigManager
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.fast.base.util.AppContextUtil
import oms.mmc.fortune.R
import oms.mmc.fortune.databinding.LiuNianBinding
import oms.mmc.fortune.view.NestGridView
import oms.mmc.fortune.viewmodel.LiuNianViewModel

class LiuNianFsFragment : BaseFastFragment<LiuNianBinding>() {

    /**
     * Holds selectYear, the year bounds and the per-year arrays that the title, buttons and grid
     * all read. Because it is fragment-scoped through viewModels(), the chosen year survives
     * configuration changes.
     */
    private val viewModel:LiuNianViewModel by viewModels()

    /**
     * Both stay null until setupViews finds the list and initAdapter creates the adapter. The
     * request callback writes through ?., so it does nothing while the adapter is missing.
     */
    private var shanceAdapter: ShanceAdapter? = null
    private var shanceRecyclerView: RecyclerView? = null

    private var bannerView: ResizableImageView? = null

    /**
     * Must run after setupViews has assigned shanceRecyclerView. Otherwise the ?. calls skip, and
     * the list never gets a layout manager or adapter.
     */
    private fun initAdapter() {
        shanceAdapter = ShanceAdapter()
        shanceRecyclerView?.layoutManager = LinearLayoutManager(context)
        shanceRecyclerView?.adapter = shanceAdapter
    }

    override fun initView() {
        // Adds one right-hand item to the top bar, where the inner list pairs the label with its
        // click handler. The !! makes a missing fragment view or bar throw instead of skipping
        // silently.
        view?.findViewById<TopBarView>(R.id.vLiuNianTopBar)!!
            .addRightContainerItem(
                mutableListOf(
                    mutableListOf(
                        getString(R.string.fslp_liunian_bazi), View.OnClickListener {
                            EventReporter.onEvent("v417_liunian_bazi|流年风水详情页-八字运势")
                            ActionRouter.getInstance().openUrl(
                                activity, ConfigManager.getInstance().getKey(
                                    "bazi_plug_2021",
                                    "https://fortune.example/xiabannianyunshi/index?channel=app_az_2002"
                                )
                            )
                        })
                )
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bannerView = view.findViewById(R.id.vMllLiuNianBanner)
        view.findViewById<NestGridView>(R.id.vLiuNianGridView)!!.adapter = GridAdapter()
        // position indexes viewModel.values, whose entry must be the name of a
        // CommonData.FangXiang constant because valueOf throws IllegalArgumentException otherwise.
        // The title is read from the keyed tag that getView sets on each cell.
        view.findViewById<NestGridView>(R.id.vLiuNianGridView)!!.setOnItemClickListener { _, itemView, position, _ ->
            IntentLauncher.launchFenxiLiunian(
                CommonData.FangXiang.valueOf(viewModel.values[position]),
                viewModel.selectYear
            )
            val title = itemView.getTag(R.id.tag_liunian_gezi_title) as String
            EventReporter.onEvent("v417_liunian_gezi|流年风水详情页-格子点击", title)
        }
        // setupViews comes before initAdapter because it assigns shanceRecyclerView, which
        // initAdapter configures.
        setupViews(view)
        initAdapter()
        FengShuiRequests.getShanceList(AppContextUtil.instance.context,
            object : e_2<AdBean>() {
                // Hands a cached body to onSuccess, so cached data fills the list the same way a
                // network response does.
                override fun onCacheSuccess(response: Response<AdBean>) {
                    super.onCacheSuccess(response)
                    this.onSuccess(response)
                }

                override fun onSuccess(response: Response<AdBean>) {
                    // Only the material of the first AdBean list entry is shown. A null body, a
                    // null list or an empty list passes null to setListBeans.
                    shanceAdapter?.setListBeans(response.body()?.list?.firstOrNull()?.material)
                }
            }, "yqw_shangce")
    }

    private fun setupViews(view: View) {
        shanceRecyclerView = view.findViewById(R.id.shanceList)
        // Re-applies the stored year so that the title, buttons and banner match the view model
        // whenever the view is rebuilt.
        updateYear(viewModel.selectYear)
        // A single listener serves both buttons, and onClick tells them apart by comparing the
        // clicked view.
        val listener = YearSwitchListener()
        view.findViewById<ImageView>(R.id.vLiuNianPreviousBtn)!!.setOnClickListener(listener)
        view.findViewById<ImageView>(R.id.vLiuNianNextBtn)!!.setOnClickListener(listener)

    }

    private fun updateYear(year: Int) {

        // A rejected year changes nothing: selectYear, the title, the buttons and the banner all
        // stay as they were.
        if (year < viewModel.minYear || year > viewModel.maxYear) {
            return
        }
        viewModel.selectYear = year

        view?.findViewById<TextView>(R.id.vLiuNianTitle)!!.text =
            getString(R.string.fslp_ln_title, year)

        // Enable the switch buttons according to where the year sits in the allowed range
        if (year == viewModel.maxYear) {
            view?.findViewById<ImageView>(R.id.vLiuNianPreviousBtn)!!.isEnabled = true
            view?.findViewById<ImageView>(R.id.vLiuNianNextBtn)!!.isEnabled = false
        } else if (year >= viewModel.minYear + 1 && year < viewModel.maxYear) {
            view?.findViewById<ImageView>(R.id.vLiuNianPreviousBtn)!!.isEnabled = true
            view?.findViewById<ImageView>(R.id.vLiuNianNextBtn)!!.isEnabled = true
        } else if (year == viewModel.minYear) {
            view?.findViewById<ImageView>(R.id.vLiuNianPreviousBtn)!!.isEnabled = false
            view?.findViewById<ImageView>(R.id.vLiuNianNextBtn)!!.isEnabled = true
        }
        // The banner is reloaded for each year that passes the range check.
        viewModel.loadMllFortune(_mActivity, bannerView)
    }

    override fun setupViewBinding(): LiuNianBinding {
        return LiuNianBinding.inflate(layoutInflater)
    }

    /**
     * Always reports nine cells. getView indexes directions and the selected year's arrays by
     * position, so each of them must hold at least nine entries.
     */
    private inner class GridAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return 9
        }

        override fun getItem(i: Int): Any? {
            return 1
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup?): View {
            val view: View
            val viewHolder: ViewHolder
            // Inflates the cell and caches its views in a ViewHolder only on first use. A recycled
            // convertView reuses the holder from its tag.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(
                    R.layout.layout_liunian_gridview_item,
                    null
                )
                viewHolder = ViewHolder()
                viewHolder.direction =
                    view.findViewById<View>(R.id.fslp_liunian_direction) as TextView
                viewHolder.info = view.findViewById<View>(R.id.fslp_liunian_info) as TextView
                viewHolder.icon = view.findViewById<View>(R.id.fslp_liunian_icon) as ImageView
                viewHolder.iconCenter =
                    view.findViewById<View>(R.id.fslp_liunian_center) as ImageView
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            viewHolder.direction?.let {
                viewHolder.direction?.text =
                    viewModel.directions[i] as CharSequence?
            }
            // These zero defaults stay in place when selectYear matches none of the listed years.
            var infoStr = ""
            var resId = 0
            var backgroundRes = 0
            when (viewModel.selectYear) {
                2017 -> {
                    backgroundRes = viewModel.background2017[i]
                    infoStr = viewModel.infos2017[i] as String
                    resId = if (viewModel.bool2017[i] as Boolean) R.drawable.fslp_liunian_ji else R.drawable.fslp_liunian_xiong
                }
                2018 -> {
                    backgroundRes = viewModel.background2018[i]
                    infoStr = viewModel.infos2018[i] as String
                    resId = if (viewModel.bool2018[i] as Boolean) R.drawable.fslp_liunian_ji else R.drawable.fslp_liunian_xiong
                }
                2019 -> {
                    backgroundRes = viewModel.background2019[i]
                    infoStr = viewModel.infos2019[i] as String
                    resId = if (viewModel.bool2019[i] as Boolean) R.drawable.fslp_liunian_ji else R.drawable.fslp_liunian_xiong
                }
                2020 -> {
                    backgroundRes = viewModel.background2020[i]
                    infoStr = viewModel.infos2020[i] as String
                    resId = if (viewModel.bool2020[i] as Boolean) R.drawable.fslp_liunian_ji else R.drawable.fslp_liunian_xiong
                }
                2021 -> {
                    backgroundRes = viewModel.background2021[i]
                    infoStr = viewModel.infos2021[i] as String
                    resId = if (viewModel.bool2021[i] as Boolean) R.drawable.fslp_liunian_ji else R.drawable.fslp_liunian_xiong
                }
            }
            view.setBackgroundResource(backgroundRes)
            viewHolder.info?.let {
                viewHolder.info?.text = infoStr
            }
            viewHolder.icon?.setImageResource(resId)
            // Stored under a resource key instead of the plain tag, which already holds the
            // ViewHolder. This lets the click handler read the cell title without breaking
            // recycling.
            view.setTag(R.id.tag_liunian_gezi_title, viewHolder.info!!.text.toString())
            return view
        }
    }

    private inner class YearSwitchListener : View.OnClickListener {
        override fun onClick(v: View?) {
            var grideView: NestGridView? = null;
            when (v) {
                view?.findViewById<View>(R.id.vLiuNianPreviousBtn) -> {
                    EventReporter.onEvent("fengshui_liunian_qiehuan_zuo|流年风水详情页-左切换")
                    // getCurrentYear(true) asks for the previous year and false for the next one.
                    // updateYear then ignores any result outside the allowed range.
                    updateYear(viewModel.getCurrentYear(true))
                    grideView = view?.findViewById(R.id.vLiuNianGridView)
                }
                view?.findViewById<View>(R.id.vLiuNianNextBtn) -> {
                    EventReporter.onEvent("fengshui_liunian_qiehuan_you|流年风水详情页-右切换")
                    updateYear(viewModel.getCurrentYear(false))
                    grideView = view?.findViewById(R.id.vLiuNianGridView)
                }
                else -> return
            }
            (grideView!!.adapter as GridAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Caches the cell's child views so that recycled cells skip findViewById. iconCenter is looked
     * up but never written to in getView.
     */
    private class ViewHolder {
        var direction: TextView? = null
        var info: TextView? = null
        var icon: ImageView? = null
        var iconCenter: ImageView? = null
    }
}
