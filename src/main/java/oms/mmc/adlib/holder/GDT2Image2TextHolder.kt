/*
 * Default non-video GDT feed layout: onCreateView inflates it, and onBindHolder fills in title,
 * description, main image and rounded icon. The view must already be in the container, since every
 * field is found through it by id.
 */
package oms.mmc.adlib.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer

import mmc.image.ImageLoader2

import oms.mmc.adlib.R

class GDT2Image2TextHolder : BaseGDTHolder {

    /**
     * A null root drops the layout params from the XML root, so the container's addView defaults
     * apply.
     */
    override fun onCreateView(parent: NativeAdContainer): View =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.adlib_feed_gdt_layout, null)


    override fun onBindHolder(parent: NativeAdContainer, adData: NativeUnifiedADData) {
        parent.findViewById<TextView>(R.id.ad_gdt_tv_title).text = adData.title
        parent.findViewById<TextView>(R.id.ad_gdt_tv_desc).text = adData.desc

        // load img
        ImageLoader2.getInstance().loadUrlImage(parent.context as Activity?, adData.imgUrl, parent.findViewById<ImageView>(R.id.ad_gdt_iv_img), 0)
        // load icon
        ImageLoader2.getInstance().loadUrlImageToCorner(parent.context as Activity?, adData.iconUrl, parent.findViewById<ImageView>(R.id.ad_gdt_iv_icon), 0)
    }

}
