package oms.mmc.fastpager

import androidx.fragment.app.Fragment

/**
 * One page of a FastPagerView: its fragment, tab title and stable index.
 */
class FastPagerItem(val fragment: Fragment, val title: String, val index: Long = -1L)
