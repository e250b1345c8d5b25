/*
 * Gives a ViewPager2 one page per FastPagerItem, using that item's fragment. Page ids come either
 * from the items' index values or from the FragmentStateAdapter defaults.
 */
package oms.mmc.fastpager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import oms.mmc.fastpager.FastPagerItem

open class FastPagerAdapter(fragmentActivity: FragmentActivity, private val items: List<FastPagerItem>) : FragmentStateAdapter(fragmentActivity) {

    /**
     * 第一个Item的Index为-1L时，使用ViewPager2的位置作为ItemId，否则使用Item的Index作为ItemId。
     */
    private var useIndexAsId = items.firstOrNull()?.index != -1L

    /**
     * This must agree with getItemId. FragmentStateAdapter checks saved fragment ids against this
     * method, so both use the same choice between index ids and position ids.
     */
    override fun containsItem(itemId: Long): Boolean {
        return if (useIndexAsId)
            items.any { it.index.toLong() == itemId }
        else
            super.containsItem(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return items[position].fragment
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return if (useIndexAsId)
            items[position].index.toLong()
        else
            super.getItemId(position)
    }
}
