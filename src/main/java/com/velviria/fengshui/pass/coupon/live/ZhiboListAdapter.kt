/*
 * For each stream entry, sets the title, loads the cover into the row's image with Glide and
 * registers the row root for child clicks.
 */
package com.velviria.fengshui.pass.coupon.live

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.module.bean.LingJiZhiBoBean

/**
 * The rows of the live-stream list: cover and title; a tap on the row reaches the screen's
 * child-click listener.
 */
class ZhiboListAdapter : BaseQuickAdapter<LingJiZhiBoBean.ZhiboBean.ZhiboList, BaseViewHolder>(R.layout.item_zhibo_list_deadui) {

    override fun convert(helper: BaseViewHolder, item: LingJiZhiBoBean.ZhiboBean.ZhiboList) {
        helper.setText(R.id.zhibo_list_title, item.title)
        // Registered by view id, so the click handler can tell the root apart from other child
        // views.
        helper.addOnClickListener(R.id.zhibo_list_root)
        // Rows are recycled. Loading into the same ImageView on each bind replaces any earlier
        // Glide request for that view.
        Glide.with(mContext).load(item.cover).into(helper.getView<ImageView>(R.id.zhibo_list_cover))
    }
}
