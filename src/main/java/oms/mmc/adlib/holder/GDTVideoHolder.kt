/*
 * Default video GDT feed layout: onCreateView inflates it, and onBindHolder fills in title,
 * description and rounded icon, then binds the ad's video to the layout's MediaView. The caller
 * adds the view to the container first, because every lookup goes through the container by id. An
 * Activity context is needed for the image loader cast.
 */
package oms.mmc.adlib.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

import mmc.image.ImageLoader2

import oms.mmc.adlib.R

class GDTVideoHolder : BaseGDTHolder {

    override fun onCreateView(parent: NativeAdContainer): View {
        // attachToRoot is false, so layout params come from the container, but the caller still
        // has to add the view itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.adlib_feed_gdt_video_layout, parent, false)
    }

    override fun onBindHolder(parent: NativeAdContainer, adData: NativeUnifiedADData) {
        parent.findViewById<TextView>(R.id.ad_gdt_tv_title).text = adData.title
        parent.findViewById<TextView>(R.id.ad_gdt_tv_desc).text = adData.desc

        // load icon
        ImageLoader2.getInstance().loadUrlImageToCorner(parent.context as Activity?, adData.iconUrl, parent.findViewById<ImageView>(R.id.ad_gdt_iv_icon), 0)

        val option = VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .build()

        // Binds the video here with muted autoplay. Every media listener callback is empty, so no
        // playback event reaches FeedGdtAd or mCallback.
        parent.findViewById<MediaView>(R.id.ad_gdt_iv_video).let {
            adData.bindMediaView(it, option, object : NativeADMediaListener {
                override fun onVideoInit() {}

                override fun onVideoLoading() {}

                override fun onVideoReady() {}

                override fun onVideoLoaded(videoDuration: Int) {}

                override fun onVideoStart() {}

                override fun onVideoPause() {}

                override fun onVideoResume() {}

                override fun onVideoCompleted() {}

                override fun onVideoError(error: AdError?) {}

                override fun onVideoStop() {}

                override fun onVideoClicked() {}
            })
        }
    }
}
