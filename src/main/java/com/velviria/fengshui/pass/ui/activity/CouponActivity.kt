/*
 * Coupon screen with a ViewPager and a linked TabLayout. MyCouponsFragment sits at position 0 and
 * CouponFragment at position 1, with titles from the couponTab string array. The page shown first
 * comes from the "index" intent extra.
 */
package com.velviria.fengshui.pass.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.adapter.GongweiPagerAdapter
import com.velviria.fengshui.pass.ui.fragment.CouponFragment
import com.velviria.fengshui.pass.ui.fragment.MyCouponsFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class CouponActivity : FslpBaseTitleActivity() {
    private lateinit var tabArray: Array<String>
    private var fragments: MutableList<Fragment>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        initViews()
    }

    override fun styleTitleText(textview: TextView?) {
        super.styleTitleText(textview)
        textview!!.text = "优惠券"
    }

    private fun initViews() {
        val couponTab = findViewById<TabLayout>(R.id.couponTab)
        val couponContent = findViewById<ViewPager>(R.id.couponContent)
        tabArray = resources.getStringArray(R.array.couponTab)
        for (s in tabArray) {
            couponTab.addTab(couponTab.newTab().setText(s))
        }
        fragments = ArrayList()
        fragments!!.add(MyCouponsFragment())
        fragments!!.add(CouponFragment())
        // The adapter gets tabArray and fragments in the same order, so the n-th title labels the
        // n-th fragment.
        couponContent.adapter = GongweiPagerAdapter(supportFragmentManager, tabArray, fragments)
        couponTab.setupWithViewPager(couponContent)
        // Defaults to 0, so index 1 opens CouponFragment directly.
        val index = intent.getIntExtra("index", 0)
        couponContent.currentItem = index
    }
}
