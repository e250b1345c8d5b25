/*
 * Wraps one unified native feed ad from the com.qq.e SDK behind BaseFeedAd. The constructor builds
 * and configures a NativeUnifiedAD with this object as its load listener. requestAd asks it for
 * one ad, and onADLoaded or onNoAD report the result through mCallback. A loaded ad is kept in
 * mFeedAdContent with loadSuccessTime, which adIsValid, cancelAd, onDestroy and the ad error
 * callback share to decide whether it may still be shown. showAd builds a NativeAdContainer, fills
 * it from customizeApi's GDT style or from a built-in layout or holder, and routes clicks and
 * exposure back to mCallback.
 */
package oms.mmc.adlib.feed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

import mmc.image.ImageLoader2

import oms.mmc.adlib.AdManager
import oms.mmc.adlib.R
import oms.mmc.adlib.bean.AdConfig
import oms.mmc.adlib.holder.GDT2Image2TextHolder
import oms.mmc.adlib.holder.GDTVideoHolder
import oms.mmc.adlib.type.PlatformType

class FeedGdtAd : BaseFeedAd, NativeADUnifiedListener {

    /**
     * Number of ads asked for per loadData call; onADLoaded keeps only the first item of the
     * returned list.
     */
    private val FETCH_COUNT = 1
    private var mNativeAD: NativeUnifiedAD? = null
    private val mAppId: String
    private val codeId: String

    /**
     * Set only by onADLoaded and never cleared here; showAd renders it whenever it is non-null,
     * while adIsValid also checks its age.
     */
    private var mFeedAdContent: NativeUnifiedADData? = null
    /**
     * Epoch millis of the last successful load. cancelAd, onDestroy and onADError reset it to 0,
     * which makes adIsValid false while mFeedAdContent stays set.
     */
    private var loadSuccessTime: Long = 0
    private val context: Context
    private val layoutType: Int   // 0：普通样式，1：弹窗样式
    private val config: AdConfig.ConfigBean?

    constructor(context: Context, codeId: String, config: AdConfig.ConfigBean) : this(context, codeId, 0, config)

    /**
     * Throws NullPointerException when either AdManager's gdtAppId or codeId is empty, so the app
     * id must be configured before any feed ad is created.
     */
    constructor(context: Context, codeId: String, layoutType: Int, config: AdConfig.ConfigBean?) {
        this.context = context
        this.codeId = codeId
        this.layoutType = layoutType
        this.config = config
        mAppId = AdManager.getInstance().gdtAppId

        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(codeId)) {
            throw NullPointerException("广点通广告两个id是否传空了？")
        }
        // Passes this instance as the NativeADUnifiedListener, so load results arrive in
        // onADLoaded and onNoAD.
        mNativeAD = NativeUnifiedAD(context, mAppId, codeId, this)
        mNativeAD?.apply {
            setBrowserType(BrowserType.Default)
        }

        mNativeAD?.apply {
            // 声明视频播放策略
            setVideoPlayPolicy(1)
        }

        mNativeAD?.setVideoADContainerRender(1)

        //设置后，将使用对应模式去处理点击广告dialog的跳转
        mNativeAD?.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default)

    }

    /**
     * This class's type code, also sent with every onAdLoadFailed report.
     */
    override fun getCurrentType(): Int {
        return 11
    }

    override fun getCurrentPlatform(): PlatformType {
        return PlatformType.Gdt
    }

    override fun getAdCodeId(): String? {
        return codeId
    }

    /**
     * The limit is 45 * 60 * 1000 = 2,700,000 ms. An ad loaded at t and checked at t + 44 min
     * (2,640,000 ms) is valid; at t + 46 min it is not. A loadSuccessTime of 0 fails the check for
     * any realistic clock.
     */
    override fun adIsValid() = mFeedAdContent != null && System.currentTimeMillis() - loadSuccessTime < 45 * 60 * 1000

    override fun requestAd() {
        // Asynchronous: the outcome comes back through onADLoaded or onNoAD rather than as a
        // return value.
        mNativeAD?.loadData(FETCH_COUNT)
    }

    override fun showAd() {
        // Does nothing before a load. It does not consult adIsValid, so an expired ad is still
        // rendered unless the caller checks first.
        mFeedAdContent?.let {
            parseAd(it)
        }
    }

    /**
     * Only invalidates the ad for adIsValid; the loaded data is neither destroyed nor dropped.
     */
    override fun cancelAd() {
        loadSuccessTime = 0
    }

    override fun onResume() {
        mFeedAdContent?.resume()
    }

    /**
     * Releases the SDK ad data and zeroes loadSuccessTime so adIsValid reports false afterwards.
     */
    override fun onDestroy() {
        mFeedAdContent?.destroy()
        loadSuccessTime = 0

    }


    private fun parseAd(adItem: NativeUnifiedADData) {
        // A new full-width, wrap-content container is built on every call, so each showAd hands a
        // fresh view to mCallback.
        val container = NativeAdContainer(context)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
        var mediaView: MediaView? = null
        // 如果是自定义View的样式，则可以调用以下逻辑
        customizeApi?.gdtStyle?.let {
            // The custom style receives the container and may return a MediaView; a null result
            // skips the media binding below.
            mediaView = it.onBindGDTAdView(container, adItem)
        }
        // 绑定点击事件
        initAdViewClick(container, adItem)

        // 绑定自定义样式返回的媒体view
        mediaView?.let {
            // Binds the returned view for muted autoplay with no media listener.
            adItem.bindMediaView(
                    it,
                    VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(0)
                            .build(),
                    null
            )
        }
        // 没有自定义过View时，使用默认的布局展示
        if (container.childCount <= 2) {
            // This branch ignores adPatternType, so any ad is shown as its picture and
            // description.
            if (layoutType == 1) {
                val sv = LayoutInflater.from(context)
                    .inflate(R.layout.adlib_ttad_layout_shunli_alert, container, false)
                container.addView(sv)
                val ivPic: ImageView = sv.findViewById(R.id.adlib_feed_shunli_alert_ivPic)
                val tvTitle: TextView = sv.findViewById(R.id.adlib_feed_shunli_alert_tvTitle)
                val platformICon: ImageView =
                    sv.findViewById(R.id.adlib_feed_shunli_alert_ivPlatformIcon)
                platformICon.setImageResource(R.drawable.adlib_ad_logo_gdt)
                tvTitle.text = adItem.desc
                // The cast needs context to be an Activity or null; any other Context type throws
                // ClassCastException here.
                ImageLoader2.getInstance().loadUrlImage(context as Activity?, adItem.imgUrl, ivPic, 0)
            } else {
                if (adItem.adPatternType == 2) {
                    // video
                    GDTVideoHolder().apply {
                        // Each holder's view is added before onBindHolder because binding looks up
                        // fields by id through the container.
                        container.addView(onCreateView(container))
                        onBindHolder(container, adItem)
                    }
                } else {
                    // NATIVE_2IMAGE_2TEXT
                    GDT2Image2TextHolder().apply {
                        container.addView(onCreateView(container))
                        onBindHolder(container, adItem)
                    }
                }
            }
            // Runs a second time once default views exist. This reports the container to mCallback
            // again, adds another proxy view and rebinds the ad.
            initAdViewClick(container, adItem)
        }
    }

    /**
     * 绑定各种 view的点击事件
     *
     * @param container      容器
     * @param nativeAdData   数据资源
     */
    private fun initAdViewClick(container: NativeAdContainer, nativeAdData: NativeUnifiedADData) {
        // The callback runs before the parent lookup below, which finds a parent only if the
        // container is attached by then.
        mCallback?.onLoadAdView(this, container)
        // 下载类广告在不允许直接点击下载时，由父布局拦截触摸事件
        val parent = container.parent
        // appStatus is compared as the SDK reports it; the result decides both touch interception
        // and the confirmation dialog.
        val isDownloadApp = nativeAdData.isAppAd && nativeAdData.appStatus == 0 // 是否是下载类广告
        if (parent is FeedAdView) {
            // Turns interception on only for such download ads when AdManager disallows direct
            // download clicks; otherwise it turns it off, overriding any earlier setting.
            parent.setTouchInterceptEnable(isDownloadApp && !AdManager.getInstance().isDownLoadClickable)
        }
        // 设置点击事件
        val callView = View(container.context)  // 广告点击的代理view，点击容器时触发它的点击
        val isHasDialog = isDownloadApp
        // With config null or dialogEnable not true, the click goes straight to the proxy view,
        // whose click the SDK handles after bindAdToView.
        container.setOnClickListener {
            // 下载类广告且开启了弹窗时，先弹出提示
            if (isHasDialog && config?.dialogEnable == true) {
                showDownloadDialog(container.context, container.context.getString(R.string.adlib_dialog_tips), callView)
            } else {
                callView.callOnClick()
            }
        }
        // The two zeros are width and height, so the proxy takes no space but remains a child the
        // SDK can bind.
        container.addView(callView, 0, 0)   // 占位

        // 绑定需要接受点击事件的 view
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(callView)
        val customClickableViews: MutableList<View> = ArrayList()
        customClickableViews.add(callView)

        // Only the proxy is registered, as both clickable and custom clickable view, so the SDK
        // sees a click only when the container listener forwards one.
        nativeAdData.bindAdToView(context, container, null, clickableViews, customClickableViews)

        nativeAdData.setNativeAdEventListener(object : NativeADEventListener{
            override fun onADClicked() {
                mCallback?.onAdClick(this@FeedGdtAd)
            }

            /**
             * 广告状态
             */
            override fun onADStatusChanged() {}

            // A display-time error is reported through the same failure callback as onNoAD and
            // invalidates the ad. A null error is sent as code -1 with an empty message.
            override fun onADError(p0: AdError?) {
                loadSuccessTime = 0
                mCallback?.onAdLoadFailed(this@FeedGdtAd, getCurrentType(), p0?.errorCode ?: -1,p0?.errorMsg ?: "")
            }

            // onAdShow is driven by SDK exposure, not by parseAd building the view.
            override fun onADExposed() {
                mCallback?.onAdShow(this@FeedGdtAd)
            }
        })

    }


    /**
     * Keeps only the first element, which may itself be null given the element type. A null or
     * empty list changes nothing and fires no callback.
     */
    override fun onADLoaded(adList: List<NativeUnifiedADData?>?) {
        if (adList != null && adList.isNotEmpty()) {
            loadSuccessTime = System.currentTimeMillis()
            mFeedAdContent = adList[0]
            this.mCallback?.onLoadSuccess(this)
        }
    }

    /**
     * Unlike onADError, this leaves loadSuccessTime untouched, so an earlier ad may still pass
     * adIsValid.
     */
    override fun onNoAD(p0: AdError?) {
        mCallback?.onAdLoadFailed(this@FeedGdtAd, getCurrentType(), p0?.errorCode ?: -1,p0?.errorMsg ?: "")
    }


}
