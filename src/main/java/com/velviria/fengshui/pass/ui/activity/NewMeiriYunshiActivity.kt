/*
 * Shows two tab pages, a daily-fortune fragment and an almanac fragment, in a ViewPager linked to
 * a sliding tab strip. onCreate reads the "data" extra into tabType before initTabViews runs,
 * because initTabViews uses it to choose the starting page. A receiver registered in onCreate and
 * unregistered in onDestroy jumps to the almanac page when a "scrollToHuangli" broadcast arrives.
 * onActivityResult passes results on to the second fragment held by the fragment manager.
 */
package com.velviria.fengshui.pass.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.flyco.tablayout.listener.OnTabSelectListener
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.adapter.GongweiPagerAdapter
import com.velviria.fengshui.pass.ui.fragment.HuangliFragment
import com.velviria.fengshui.pass.ui.fragment.MeiriYunShiFragment

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout

class NewMeiriYunshiActivity : FslpBaseActivity() {

    /***
     * tablayout
     */
    private var pagerAdapter: GongweiPagerAdapter? = null
    private var fragments: MutableList<Fragment>? = null

    private var tabType: String? = null
    private var scrollReceiver: BroadcastReceiver? = null

    /**
     * Each access calls findViewById again; nothing is cached.
     */
    private val yunshi_huangli_vp: ViewPager get() = findViewById(R.id.yunshi_huangli_vp)

    private fun initTabViews() {
        val yunshi_huangli_back_img = findViewById<ImageView>(R.id.yunshi_huangli_back_img)
        val toollistTab = findViewById<SlidingTabLayout>(R.id.toollistTab)
        yunshi_huangli_back_img.setOnClickListener(this::onBackClick)
        fragments = ArrayList()
        val meiriYunShiFragment = MeiriYunShiFragment()
        val huangliFragment = HuangliFragment()
        // Index 0 is the fortune page and index 1 the almanac page; the titles array order and the
        // hard-coded index 1 in the receiver and in onActivityResult all rely on this order.
        fragments?.add(0, meiriYunShiFragment)
        fragments?.add(1, huangliFragment)

        val titles = resources.getStringArray(R.array.fslp_yunshi_and_huangli)

        pagerAdapter = GongweiPagerAdapter(supportFragmentManager, titles, fragments)
        yunshi_huangli_vp.adapter = pagerAdapter
        toollistTab.setViewPager(yunshi_huangli_vp, titles)

        toollistTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                yunshi_huangli_vp.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // "yunshi" selects page 0 and "zeri" selects page 1; null or any other value leaves the
        // pager on its default first page.
        if (tabType != null) {
            if (tabType!!.equals("yunshi")) {
                yunshi_huangli_vp.setCurrentItem(0, true)
            } else if (tabType!!.equals("zeri")) {
                yunshi_huangli_vp.setCurrentItem(1, true)
            }
        }
    }


    private fun onBackClick(view: View) {
        finish()
    }

    private fun registerScrollReceiver() {

        scrollReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) {
                    return
                }
                // A null action makes Kotlin's nullable String.equals return false, so such
                // broadcasts are ignored.
                if (intent.action.equals("scrollToHuangli")) {
                    yunshi_huangli_vp.setCurrentItem(1, true)
                }
            }

        }

        val filter = IntentFilter()
        filter.addAction("scrollToHuangli")

        // onDestroy unregisters from the same activity object, so registration and unregistration
        // must stay on the same context.
        activity!!.registerReceiver(scrollReceiver, filter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fs = supportFragmentManager.fragments
        // Index 1 is taken from the manager's list of attached fragments; with fewer than two
        // attached fragments this throws IndexOutOfBoundsException.
        val fragment = fs[1]
        fragment?.onActivityResult(requestCode, resultCode, data)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yunshi_huangli)

        requestTopView(false)
        // Must be assigned before initTabViews, which reads tabType to pick the first page.
        tabType = intent.getStringExtra("data")
        initTabViews()
        registerScrollReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The receiver is only unregistered if registerScrollReceiver actually created it.
        scrollReceiver?.let {
            activity!!.unregisterReceiver(it)
        }
    }

}
