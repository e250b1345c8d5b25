/*
 * initView rebuilds everything in order. It clears old views, inflates the config's layout into
 * this frame and refills the shared items list through the listener. It then binds an adapter over
 * that same list and, if asked, a tab mediator that names tabs by item title. onDestroy undoes the
 * binding and belongs after the last initView.
 */
package oms.mmc.fastpager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import oms.mmc.fastpager.FastPagerItem
import oms.mmc.fastpager.R
import oms.mmc.fastpager.adapter.FastPagerAdapter
import oms.mmc.fastpager.config.FastPagerConfig

/**
 * Pages of fragments in a ViewPager2, with optional tabs: the config's item listener fills the page list,
 * then the pager shows them.
 */
class FastPagerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var vViewPager: ViewPager2? = null
        private set
    private val items = ArrayList<FastPagerItem>()
    private var mediator: TabLayoutMediator? = null

    fun initView(config: FastPagerConfig) {
        removeAllViews()
        LayoutInflater.from(context).inflate(config.layoutId, this, true)
        items.clear()
        config.itemSetListener?.onItemSet(items)
        // Without a vFastViewPager in the layout the method stops here, with no adapter or tabs.
        val pager = findViewById<ViewPager2>(R.id.vFastViewPager) ?: return
        vViewPager = pager
        // FastPagerAdapter needs a FragmentActivity; any other context stops here, with the pages
        // listed but not shown.
        val activity = context as? FragmentActivity ?: return
        pager.adapter = FastPagerAdapter(activity, items)
        // Keeps every page alive; ViewPager2 rejects 0, so an empty list still gets a limit of 1.
        pager.offscreenPageLimit = items.size.coerceAtLeast(1)
        val tabs = findViewById<TabLayout>(R.id.vFastTabLayout)
        if (tabs != null) {
            if (config.needTabLayout) {
                mediator = TabLayoutMediator(tabs, pager) { tab, position -> tab.text = items[position].title }
                    .also { it.attach() }
            } else {
                tabs.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the live list itself, so a later initView shows through a result taken earlier.
     */
    fun getItems(): List<FastPagerItem> = items

    fun onDestroy() {
        mediator?.detach()
        mediator = null
        vViewPager?.adapter = null
    }
}
