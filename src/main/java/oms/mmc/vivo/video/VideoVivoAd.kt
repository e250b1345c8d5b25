/*
 * Loads a vivo reward video for one code id, shows it once it is ready, and relays the SDK's load,
 * show, click, close, reward and error events to the inherited mCallback. requestAd builds the
 * request, attaches an ad listener and a media listener to a new UnifiedVivoRewardVideoAd, then
 * starts loading. Showing happens inside onAdReady, not through showVideo. The activity is held
 * weakly, so a request made after it is gone does nothing.
 */
package oms.mmc.vivo.video

import android.app.Activity

import com.vivo.mobilead.model.BackUrlInfo
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.callback.MediaListener
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener

import java.lang.ref.WeakReference

import oms.mmc.adlib.BaseAdInfo
import oms.mmc.adlib.type.PlatformType
import oms.mmc.adlib.video.BaseVideoAd

class VideoVivoAd(mContext: Activity, private val mCodeId: String) : BaseVideoAd() {

    /**
     * Weak so a pending load does not keep the activity alive; it is read before loading and again
     * before showing.
     */
    private val activityWeak = WeakReference<Activity>(mContext)

    override fun getAdCodeId(): String? {
        return mCodeId
    }

    override fun getCurrentPlatform(): PlatformType {
        return PlatformType.VIVO
    }

    override fun getCurrentType(): Int {
        return 39
    }

    private var rewardAd: UnifiedVivoRewardVideoAd? = null

    override fun requestAd() {

        val backUrlInfo = BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst")
        val adParams = AdParams.Builder(mCodeId)
        adParams.setBackUrlInfo(backUrlInfo)

        // Returns without any callback if the activity is already gone.
        val mActivity = activityWeak.get() ?: return

        rewardAd = UnifiedVivoRewardVideoAd(mActivity, adParams.build(), object : UnifiedVivoRewardVideoAdListener {
            override fun onAdReady() {
                mCallback?.onLoadSuccess(this@VideoVivoAd)

                // The activity may have gone away while the ad was loading
                activityWeak.get()?.let {
                    rewardAd?.showAd(it)
                }
            }

            override fun onAdFailed(adError: VivoAdError?) {
                mCallback?.onAdLoadFailed(this@VideoVivoAd, getCurrentType(), adError?.code ?: 0, adError?.msg
                        ?: "vivo: onAdFailed")
            }

            override fun onAdClick() {
                mCallback?.onAdClick(this@VideoVivoAd)
            }

            override fun onAdClose() {
                mCallback?.onClickClose(this@VideoVivoAd)
            }

            override fun onAdShow() {
            }

        })

        rewardAd?.setMediaListener(object : MediaListener {
            // The reward is granted when the video plays to the end, not when it starts.
            override fun onVideoCompletion() {
                mCallback?.onGetVideoReward(this@VideoVivoAd)
            }

            override fun onVideoPause() {
            }

            override fun onVideoPlay() {
            }

            override fun onVideoStart() {
                mCallback?.onAdShow(this@VideoVivoAd)
            }

            // Playback errors go through the same load-failed callback, with code 0 and a fallback
            // message when the SDK gives none.
            override fun onVideoError(adError: VivoAdError?) {
                mCallback?.onAdLoadFailed(this@VideoVivoAd, getCurrentType(), adError?.code ?: 0, adError?.msg
                        ?: "vivo: onVideoError")
            }
        })
        rewardAd!!.loadAd()
    }

    override fun showVideo() {
    }

    override fun onDestroy() {
        // Later SDK events find rewardAd null and skip showing.
        rewardAd = null
    }

    override fun cancelVideo() {
    }

}
