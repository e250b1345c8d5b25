/*
 * Hosts a FastPagerView from fast_pager_layout. onCreate sets the layout, then initView builds a
 * FastPagerConfig whose item listener forwards to onItemsSet, lets initConfig adjust it, and
 * passes it to the view; onViewReady runs last. The items and viewPager properties read through
 * getFastPagerView, and onDestroy calls the view's onDestroy before the activity's own teardown.
 */
package oms.mmc.fastpager.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import me.yokeyword.fragmentation.SupportActivity
import oms.mmc.fastpager.FastPagerItem
import oms.mmc.fastpager.R
import oms.mmc.fastpager.config.FastPagerConfig
import oms.mmc.fastpager.listener.ItemSetListener
import oms.mmc.fastpager.view.FastPagerView

abstract class BaseFastPagerActivity : SupportActivity() {

    private var fastPagerView: FastPagerView? = null

    /**
     * 子类可在此设置FastPagerConfig，数据通过onItemSet回调得到。
     */
    protected open fun initConfig(config: FastPagerConfig) {}

    protected open fun initView() {
        val config = FastPagerConfig(this)
        config.itemSetListener = object : ItemSetListener {
            override fun onItemSet(items: MutableList<FastPagerItem>) = this@BaseFastPagerActivity.onItemsSet(items)
        }
        // Runs after the default listener is set, so a subclass that assigns itemSetListener here
        // stops onItemsSet from being called.
        initConfig(config)
        // The view is found only after setContentView in onCreate. If the layout lacks this id,
        // fastPagerView stays null and the config is never applied.
        fastPagerView = findViewById(R.id.vFastPagerView)
        fastPagerView?.initView(config)
    }

    protected abstract fun onItemsSet(items: MutableList<FastPagerItem>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(this).inflate(R.layout.fast_pager_layout, null, false))
        initView()
        onViewReady()
    }

    protected open fun onViewReady() {

    }

    /**
     * This is null until fastPagerView is found. A subclass that overrides getFastPagerView
     * changes what this property and viewPager return.
     */
    protected open val items: List<FastPagerItem>?
        get() = getFastPagerView()?.getItems()

    protected open fun getFastPagerView(): FastPagerView? = fastPagerView

    protected open val viewPager: ViewPager2? get() = getFastPagerView()?.vViewPager

    override fun onDestroy() {
        fastPagerView?.onDestroy()
        super.onDestroy()
    }
}
