/*
 * Builds the custom native-ad views for the GDT, TT, Huawei, Oppo and Vivo ad SDKs that this class
 * supports. The constructor registers one style object per SDK, and each one hands off to a
 * private bind method. Most bind methods pick a shared layout by the ad's type code, load cover
 * images through ImageLoader2 and fill the tvAdTitle and tvFrom text views. Huawei instead uses
 * its own NativeView layout. The GDT and Vivo binders attach the inflated root to the container
 * they are given, while the TT, Oppo and Huawei binders return an unattached view. Vivo's
 * getVideoView later looks for the NativeVideoView that bindVivoAdView placed in flVideo.
 */
package oms.mmc.adlib.customize

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.heytap.msp.mobad.api.params.INativeAdData
import com.heytap.msp.mobad.api.params.INativeAdFile
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeView
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.vivo.ad.nativead.NativeResponse
import com.vivo.mobilead.unified.base.view.NativeVideoView
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer

import mmc.image.ImageLoader2

import oms.mmc.adlib.R
import oms.mmc.adlib.api.CustomizeAdApi
import oms.mmc.adlib.api.CustomizeGdtAdStyle
import oms.mmc.adlib.api.CustomizeHuaweiAdStyle
import oms.mmc.adlib.api.CustomizeJrttAdStyle
import oms.mmc.adlib.api.CustomizeOppoAdStyle
import oms.mmc.adlib.api.CustomizeVivoAdStyle
import oms.mmc.adlib.databinding.AdlibAdPictureBigBinding
import oms.mmc.adlib.databinding.AdlibAdPictureGroupBinding
import oms.mmc.adlib.databinding.AdlibAdPictureSimpleBinding
import oms.mmc.adlib.databinding.AdlibAdVideoBinding

class DefaultCustomizeAd : CustomizeAdApi() {

    /**
     * Registration runs in the constructor, so every style object is registered as soon as an
     * instance exists.
     */
    init {
        registerGdtStyle(object : CustomizeGdtAdStyle() {
            override fun onBindGDTAdView(
                parent: NativeAdContainer,
                adData: NativeUnifiedADData
            ): MediaView? {
                // The result is null unless the ad's pattern type is 2, because only that branch
                // creates a MediaView.
                return bindGdtAdView(parent, adData)
            }
        })

        registerJrttStyle(object : CustomizeJrttAdStyle() {
            override fun onBindTTAdView(context: Context, adData: TTFeedAd): View? {
                return bindTTAdView(context, adData)
            }
        })

        registerHuaWeiStyle(object : CustomizeHuaweiAdStyle() {
            override fun onBindHuaWeiAdView(context: Context, nativeAd: NativeAd): NativeView {
                return bindHuaWeiAdView(context, nativeAd)
            }
        })

        registerOppoStyle(object : CustomizeOppoAdStyle() {
            override fun onBindOppoAdView(context: Context, adData: INativeAdData): View? {
                return bindOppoAdView(context, adData)
            }
        })

        registerVivoStyle(object : CustomizeVivoAdStyle() {
            override fun getVideoView(adView: View): NativeVideoView? {
                // flVideo exists only in the video layout. For picture layouts findViewById
                // returns null, the child count falls back to 0, and the method returns null.
                val vg = adView.findViewById<ViewGroup>(R.id.flVideo)
                // The cast assumes the first child is the NativeVideoView that bindVivoAdView adds
                // when materialMode is 4. Any other child type would throw ClassCastException.
                return if ((vg?.childCount ?: 0) != 0) {
                    (vg!!.getChildAt(0) as NativeVideoView)
                } else null
            }

            override fun onBindVivoAdView(
                parent: VivoNativeAdContainer,
                adData: NativeResponse
            ): View {
                return bindVivoAdView(parent, adData)
            }
        })
    }

    private fun bindGdtAdView(
        parent: NativeAdContainer,
        nativeADData: NativeUnifiedADData
    ): MediaView? {
        // This stays null for every branch except pattern type 2, and that value is what the
        // caller receives.
        var mediaView: MediaView? = null
        // Each branch assigns this exactly once, which satisfies Kotlin's definite-assignment rule
        // for the val.
        val viewBinding: ViewBinding
        when (nativeADData.adPatternType) {
            2 -> {
                // Inflating with attachToParent false leaves the single attach to parent.addView
                // below, so the root is not added twice.
                val binding = AdlibAdVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                mediaView = MediaView(parent.context)
                // The MediaView fills flVideo's width and is returned, so the caller gets the view
                // the video plays in.
                binding.flVideo.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            4 -> {
                val binding = AdlibAdPictureSimpleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                // The cast requires parent.context to be an Activity and throws ClassCastException
                // otherwise. The same holds for every loader call in this class.
                ImageLoader2.getInstance().loadUrlImageToCorner(
                    parent.context as Activity, nativeADData.imgUrl, binding.ivCover, 3, 0
                )
            }
            else -> {
                val binding = AdlibAdPictureBigBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                ImageLoader2.getInstance().loadUrlImageToCorner(
                    parent.context as Activity, nativeADData.imgUrl, binding.ivCover, 3, 0
                )
            }
        }

        // The root is attached here, so the caller receives a container that already holds the ad
        // view.
        parent.addView(viewBinding.root)

        // The ad's desc goes into tvAdTitle and its title into tvFrom. The Oppo, TT and Vivo
        // binders use the same mapping.
        findViewInBinding<TextView>(viewBinding, R.id.tvAdTitle)?.text = nativeADData.desc
        findViewInBinding<TextView>(viewBinding, R.id.tvFrom)?.text = nativeADData.title
        // GDT ads always hide the platform-logo view when the layout has one.
        findViewInBinding<View>(viewBinding, R.id.ivAdPlatformLogo)?.visibility = View.GONE
        return mediaView
    }

    // 华为
    private fun bindHuaWeiAdView(context: Context, nativeAd: NativeAd): NativeView {
        // The null root means the layout's root layout params are not applied. The cast requires
        // the layout's root element to be a NativeView.
        val adView = LayoutInflater.from(context).inflate(R.layout.adlib_feed_hw_normal, null) as NativeView
        // 注册标题视图
        adView.titleView = adView.findViewById(R.id.ad_title)
        (adView.titleView as TextView).text = nativeAd.title
        // 注册媒体内容视图
        adView.mediaView = adView.findViewById(R.id.ad_media)
        // The media view must be registered on adView before its content is set, because the code
        // reads it back through adView.mediaView.
        adView.mediaView.mediaContent = nativeAd.mediaContent
        // 注册广告来源视图
        adView.adSourceView = adView.findViewById(R.id.ad_source)
        // Text is set only when a source exists. INVISIBLE rather than GONE keeps the source
        // view's space in the layout.
        if (null != nativeAd.adSource) {
            (adView.adSourceView as TextView).text = nativeAd.adSource
        }
        // 需要设置视图可见
        adView.adSourceView.visibility =
            if (null != nativeAd.adSource) View.VISIBLE else View.INVISIBLE

        // 注册行动按钮视图
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        if (nativeAd.callToAction != null) {
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        // The button view likewise keeps its space when there is no call-to-action text.
        adView.callToActionView.visibility =
            if (null == nativeAd.callToAction) View.INVISIBLE else View.VISIBLE

        // 最后一步，将nativeAd对象和构建的adView对象相关联
        adView.setNativeAd(nativeAd)
        // The adView is returned only after setNativeAd, once every sub-view has been registered,
        // and it is not attached to any parent.
        return adView
    }

    // oppo
    private fun bindOppoAdView(context: Context, adData: INativeAdData): View {
        val creativeType = adData.creativeType
        // Oppo ads always use the big-picture layout, whatever their creative type.
        val binding = AdlibAdPictureBigBinding.inflate(LayoutInflater.from(context))

        var imageFileList: List<INativeAdFile>? = null
        imageFileList = adData.imgFiles
        // Icons are the fallback: for example, an empty imgFiles list with one icon file loads
        // that icon as the cover.
        if (imageFileList == null || imageFileList.isEmpty()) imageFileList = adData.iconFiles
        if (imageFileList != null && imageFileList.isNotEmpty()) {
            // Only the first file is shown, and if both lists are null or empty the cover is left
            // as inflated.
            val imageFile = imageFileList[0]
            ImageLoader2.getInstance().loadUrlImageToCorner(
                context as Activity, imageFile.url, binding.ivCover, 3, 0
            )
        }

        val ivLogo = findViewInBinding<ImageView>(binding, R.id.ivLogo)
        val logoFile = adData.logoFile
        // The logo is shown only when both the view and a logo file exist. Otherwise it is hidden,
        // and a layout without ivLogo is skipped.
        if (ivLogo != null && logoFile != null) {
            ivLogo.visibility = View.VISIBLE
            ImageLoader2.getInstance().loadUrlImageToCorner(
                context as Activity, logoFile.url, ivLogo, 3, 0
            )
        } else {
            ivLogo?.visibility = View.GONE
        }

        findViewInBinding<TextView>(binding, R.id.tvAdTitle)?.text = adData.desc
        findViewInBinding<TextView>(binding, R.id.tvFrom)?.text = adData.title
        // 显示文本
        findViewInBinding<TextView>(binding, R.id.btnDetails)?.text = adData.clickBnText
        return binding.root
    }

    private fun bindTTAdView(context: Context, ad: TTFeedAd): View {
        // 可根据广告类型做不同布局展示
        val viewBinding: ViewBinding
        // imageMode 2 uses the simple layout, 5 embeds the SDK's own adView, and every other value
        // uses the big layout.
        when (ad.imageMode) {
            2 -> {
                val binding = AdlibAdPictureSimpleBinding.inflate(LayoutInflater.from(context))
                viewBinding = binding
                val image = ad.imageList?.firstOrNull()
                // The image is loaded only when the first entry exists and reports itself valid.
                // Otherwise the cover keeps its layout default.
                if (image != null && image.isValid) {
                    ImageLoader2.getInstance().loadUrlImageToCorner(
                        context as Activity, image.imageUrl, binding.ivCover, 3, 0
                    )
                }
            }
            5 -> {
                val binding = AdlibAdVideoBinding.inflate(LayoutInflater.from(context))
                viewBinding = binding
                // In this branch no cover image is loaded, because the SDK-supplied adView
                // provides the content.
                binding.flVideo.addView(ad.adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            else -> {
                val binding = AdlibAdPictureBigBinding.inflate(LayoutInflater.from(context))
                viewBinding = binding
                val image = ad.imageList?.firstOrNull()
                if (image != null && image.isValid) {
                    ImageLoader2.getInstance().loadUrlImageToCorner(
                        context as Activity, image.imageUrl, binding.ivCover, 3, 0
                    )
                }
            }
        }
        findViewInBinding<TextView>(viewBinding, R.id.tvAdTitle)?.text = ad.description
        findViewInBinding<TextView>(viewBinding, R.id.tvFrom)?.text = ad.title
        return viewBinding.root
    }

    /**
     * Every lookup goes through this helper, so an id missing from the chosen layout yields null
     * and the calling safe-call skips it.
     */
    private fun <T : View?> findViewInBinding(viewBinding: ViewBinding, viewId: Int): T? {
        return viewBinding.root.findViewById<T>(viewId)
    }

    private fun bindVivoAdView(
        parent: VivoNativeAdContainer,
        adData: NativeResponse
    ): View {
        val viewBinding: ViewBinding
        when (adData.materialMode) {
            // materialMode 1 uses the three-image group layout.
            1 -> {
                val binding = AdlibAdPictureGroupBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                // 加载图片到指定的 ImageView，url 为空时清空图片
                val imageBinder = { imageView: ImageView, url: String? ->
                    if (TextUtils.isEmpty(url)) {
                        imageView.setImageDrawable(null)
                    } else {
                        ImageLoader2.getInstance().loadUrlImage(
                            parent.context as Activity, url, imageView, 0
                        )
                    }
                }
                // 理论上，这个会加载后面的URL的，为了避免因为值的问题，没有清空，这里置为null
                imageBinder.invoke(binding.ivImage1, null)
                imageBinder.invoke(binding.ivImage2, null)
                imageBinder.invoke(binding.ivImage3, null)
                // Only indices 0 to 2 are used. With two URLs the third slot stays cleared, and a
                // fourth URL is ignored.
                adData.imgUrl?.forEachIndexed { index, url ->
                    when (index) {
                        0 -> imageBinder.invoke(binding.ivImage1, url)
                        1 -> imageBinder.invoke(binding.ivImage2, url)
                        2 -> imageBinder.invoke(binding.ivImage3, url)
                    }
                }
            }
            4 -> {
                val binding = AdlibAdVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                // The video view is added empty. getVideoView later finds it as flVideo's first
                // child.
                val videoView = NativeVideoView(parent.context)
                binding.flVideo.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            2 -> {
                val binding = AdlibAdPictureBigBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                // For materialMode 2 and every other mode except 1 and 4, the cover comes from
                // iconUrl.
                ImageLoader2.getInstance().loadUrlImage(
                    parent.context as Activity, adData.iconUrl, binding.ivCover, 0
                )
            }
            else -> {
                val binding = AdlibAdPictureSimpleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBinding = binding
                ImageLoader2.getInstance().loadUrlImage(
                    parent.context as Activity, adData.iconUrl, binding.ivCover, 0
                )
            }
        }

        parent.addView(viewBinding.root)
        findViewInBinding<TextView>(viewBinding, R.id.tvAdTitle)?.text = adData.desc
        findViewInBinding<TextView>(viewBinding, R.id.tvFrom)?.text = adData.title
        // The Vivo binder always hides ivLogo, and instead shows the platform mark below.
        findViewInBinding<View>(viewBinding, R.id.ivLogo)?.visibility = View.GONE

        val ivPlatformLogo = findViewInBinding<ImageView>(viewBinding, R.id.ivAdPlatformLogo)

        // The SDK's bitmap logo takes precedence over adMarkUrl. If both are absent, the
        // platform-logo view keeps its layout default.
        if (adData.adLogo != null) {
            ivPlatformLogo?.setImageBitmap(adData.adLogo)
        } else if (!TextUtils.isEmpty(adData.adMarkUrl)) {
            ivPlatformLogo?.let {
                ImageLoader2.getInstance().loadUrlImageToCorner(
                    parent.context as Activity, adData.adMarkUrl, it, 3, 0
                )
            }
        }

        // The first label is used only when adType is 2 and appStatus is not 1. For example,
        // adType 2 with appStatus 0 gets the first label, while adType 2 with appStatus 1 or
        // adType 1 gets the second.
        findViewInBinding<TextView>(viewBinding, R.id.btnDetails)?.text =
            if (adData.adType == 2 && adData.appStatus != 1) {
                "立即下载"
            } else "查看详情"
        // The root returned here is already attached to parent by the addView call above.
        return viewBinding.root
    }
}
