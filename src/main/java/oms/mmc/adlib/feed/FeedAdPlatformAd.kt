/*
 * Loads one native feed ad from the AdView platform and turns its data into a view that is passed
 * to the shared callback. requestAd builds the manager on a coroutine. The manager's
 * onNativeAdReceived stores the first ad as a key-value map and reports load success. A later
 * showAd sends that map through parseAd, which inflates a layout and fills it.
 * adClickInitAndShowCallback then reports the impression, wires clicks and delivers the view.
 * Until a load succeeds, showAd does nothing, and layoutType 1 selects a different layout and view
 * ids.
 */
package oms.mmc.adlib.feed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kuaiyou.loader.AdViewNativeManager
import com.kuaiyou.loader.loaderInterface.AdViewNativeListener
import com.qq.e.ads.nativ.NativeExpressADView
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mmc.image.ImageLoader2
import oms.mmc.adlib.AdManager
import oms.mmc.adlib.BaseAdInfo
import oms.mmc.adlib.R
import oms.mmc.adlib.bean.AdConfig
import oms.mmc.adlib.type.PlatformType
import oms.mmc.adlib.util.TTAdUtil

class FeedAdPlatformAd : BaseFeedAd {

    private val mContext: Context
    private val posId: String
    private val layoutType: Int
    private val config: AdConfig.ConfigBean?
    private val appKey: String
    /**
     * The manager is assigned inside requestAd's coroutine, so it stays null until that coroutine
     * runs; every use goes through a safe call.
     */
    private var adViewNative: AdViewNativeManager? = null
    private var mFeedAdContent: HashMap<String, Any?>? = null
    /**
     * Reports the impression before handing the view over. A click anywhere on the root view
     * notifies the callback first and then reports the click to the platform.
     */
    private fun adClickInitAndShowCallback(adId: String, adParent: View) {
        adViewNative?.reportImpression(adId)
        adParent.setOnClickListener {
            mCallback?.onAdClick(this@FeedAdPlatformAd)
            adViewNative?.reportClick(adId)
        }
        mCallback?.onLoadAdView(this, adParent)
        mCallback?.onAdShow(this)
    }


    /**
     * Passes layoutType 0, which makes parseAd use the default feed layout.
     */
    constructor(mContext: Context, codeId: String, config: AdConfig.ConfigBean) : this(mContext, codeId, 0, config)

    constructor(mContext: Context, posId: String, layoutType: Int, config: AdConfig.ConfigBean?) {
        this.mContext = mContext
        this.posId = posId
        this.layoutType = layoutType
        this.config = config
        this.appKey = AdManager.getInstance().adPlatformAppKey
    }

    override fun getCurrentType(): Int {
        // 14 is also the prefix of the 14001 error code passed on load failure.
        return 14
    }

    override fun getCurrentPlatform(): PlatformType {
        return PlatformType.AdView
    }

    override fun requestAd() {
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default. The SDK init runs
        // before the manager is created, in the same coroutine.
        GlobalScope.launch {
            TTAdUtil.initSdk(mContext)
            adViewNative = AdViewNativeManager(mContext, appKey, posId, object : AdViewNativeListener {
                @Suppress("UNCHECKED_CAST")
                override fun onNativeAdReceived(nativeAdBeans: List<Any?>?) {
                    // A null or empty result is ignored: neither success nor failure is reported.
                    if (!nativeAdBeans.isNullOrEmpty()) {
                        // Keeps only the first ad, and the cast requires the platform to deliver
                        // it as a HashMap.
                        mFeedAdContent = nativeAdBeans[0] as HashMap<String, Any?>
                        mCallback?.onLoadSuccess(this@FeedAdPlatformAd)
                    }
                }

                override fun onNativeAdDisplayed(view: View?) {

                }

                override fun onNativeAdClicked(view: View?) {

                }

                override fun onNativeAdClosed(view: View?) {

                }

                override fun onNativeAdReceiveFailed(errorStr: String?) {
                    // A missing error text is replaced with a fallback message, under error code
                    // 14001.
                    mCallback?.onAdLoadFailed(this@FeedAdPlatformAd, currentType, 14001, errorStr ?: "未知错误")
                }

                override fun onNativeAdRendered(view: View?) {

                }

                override fun onNativeAdRenderFailed(errorStr: String?) {
                    TODO("Not yet implemented")
                }

                override fun onDownloadStatusChange(status: Int) {

                }
            })
            adViewNative?.setAdSize(-2, -2)
            adViewNative?.requestAd()
        }
    }

    override fun adIsValid(): Boolean {
        return true
    }

    override fun onDestroy() {
        adViewNative?.destroyNativeAd()
    }

    override fun cancelAd() {
    }

    override fun showAd() {
        // Returns without showing anything if no ad content has been received.
        mFeedAdContent?.let {
            @Suppress("UNCHECKED_CAST")
            parseAd(it)
        }
    }

    override fun getAdCodeId(): String {
        return posId
    }

    /**
     * 解析广告内容
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseAd(nativeAdBean: HashMap<String, Any?>) {
        // adId must be present as a String; otherwise this cast throws before any view is built.
        val adId: String = nativeAdBean["adId"] as String
        val adIcon: Any? = nativeAdBean["adIcon"]
        val adImage: Any? = nativeAdBean["adImage"]
        val title: Any? = nativeAdBean["title"]
        val desc: Any? = nativeAdBean["description"]
        val nativeView: NativeExpressADView? = nativeAdBean["nativeView"] as NativeExpressADView?
        if (adImage == null && adIcon == null && nativeView != null) {
            val rootView = View.inflate(mContext, if (layoutType == 1) R.layout.adlib_ttad_layout_shunli_alert else R.layout.adlib_feed_adplatform_layout, null)
            val adFlContainer: FrameLayout = rootView.findViewById(R.id.ad_adview_fl_container)
            val rlNormalLayout: RelativeLayout = rootView.findViewById(R.id.ad_adview_rl_normal_layout)

            rlNormalLayout.visibility = View.GONE
            adFlContainer.visibility = View.VISIBLE
            adFlContainer.addView(nativeView)

            adClickInitAndShowCallback(adId, rootView)
            return
        }
        // Otherwise the layout is filled from the map, and every view is null-checked because the
        // two layouts do not share every id.
        val rootView = View.inflate(mContext, if (layoutType == 1) R.layout.adlib_ttad_layout_shunli_alert else R.layout.adlib_feed_adplatform_layout, null)

        val ivIcon: ImageView? = rootView.findViewById(R.id.ad_adview_iv_icon)
        // The view with the title id receives the description, and in the default layout the view
        // with the desc id receives the title.
        val tvDesc: TextView? = rootView.findViewById(R.id.ad_adview_tv_title)

        val ivImg: ImageView?
        val tvTitle: TextView?
        val ivLogo: ImageView?
        if (layoutType == 1) {
            ivImg = rootView.findViewById(R.id.adlib_feed_shunli_alert_ivPic)
            tvTitle = rootView.findViewById(R.id.adlib_feed_shunli_alert_tvTitle)
            ivLogo = rootView.findViewById(R.id.adlib_feed_shunli_alert_ivPlatformIcon)
        } else {
            ivImg = rootView.findViewById(R.id.ad_adview_iv_img)
            tvTitle = rootView.findViewById(R.id.ad_adview_tv_desc)
            ivLogo = null
        }

        if (desc is String && tvDesc != null) {
            tvDesc.text = desc
        }

        if (title is String && tvTitle != null) {
            tvTitle.text = title
        }

        if (adIcon is String && ivIcon != null) {
            // The image loader receives mContext cast to Activity, so an ad with an icon or image
            // needs an Activity context.
            ImageLoader2.getInstance().loadUrlImageToCorner(mContext as Activity, adIcon, ivIcon, 0)
        }
        if (adImage is String && ivImg != null) {
            ImageLoader2.getInstance().loadUrlImage(mContext as Activity, adImage, ivImg, 0)
        }
        // Only layout 1 has a platform logo view; in the default layout ivLogo is null.
        if (ivLogo != null) {
            ivLogo.setImageResource(R.drawable.adlib_adview_logo)
        }
        adClickInitAndShowCallback(adId, rootView)
    }



}
