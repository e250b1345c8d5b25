/*
 * Holds plain settings that FastPagerView.initView reads once; left at its defaults, it inflates
 * the library layout with tabs shown, and with no itemSetListener the pager gets no pages.
 */
package oms.mmc.fastpager.config

import android.content.Context
import oms.mmc.fastpager.R
import oms.mmc.fastpager.listener.ItemSetListener

/**
 * How a FastPagerView is built: its layout (it must hold a ViewPager2 vFastViewPager and, when needTabLayout,
 * a TabLayout vFastTabLayout), whether tabs show, and who fills in the pages.
 */
class FastPagerConfig(val context: Context) {
    var layoutId: Int = R.layout.fast_pager_view
    var needTabLayout: Boolean = true
    var itemSetListener: ItemSetListener? = null
}
