/*
 * Implementations keep layout apart from data. Both methods get the same NativeAdContainer, so
 * binding can find the views that onCreateView made.
 */
package oms.mmc.adlib.holder

import android.view.View
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * How one kind of GDT native ad is laid out: the view made for the ad's container, then the ad's data
 * bound into it (after the view was added to the container).
 */
interface BaseGDTHolder {

    fun onCreateView(parent: NativeAdContainer): View

    fun onBindHolder(parent: NativeAdContainer, adData: NativeUnifiedADData)
}
