/*
 * Wraps a rewarded-video ad from the heytap mobad SDK behind BaseVideoAd. requestAd creates a
 * RewardVideoAd with an inline listener and loads it, and that listener reports load, reward,
 * click, close and failure through mCallback. The ad is shown as soon as loading succeeds and it
 * reports ready, so showVideo and cancelVideo have nothing to do. The Context is held weakly, and
 * onDestroy destroys and drops the SDK object.
 */
package oms.mmc.oppo.video

import android.content.Context
import com.heytap.msp.mobad.api.ad.RewardVideoAd
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener
import com.heytap.msp.mobad.api.params.RewardVideoAdParams
import java.lang.ref.WeakReference
import oms.mmc.adlib.type.PlatformType
import oms.mmc.adlib.video.BaseVideoAd

class VideoOppoAd(context: Context, private val mCodeId: String) : BaseVideoAd() {

    override fun getAdCodeId(): String? = mCodeId

    /**
     * Assigned on each requestAd call and read back inside the listener to show the ad; onDestroy
     * destroys it and sets it to null.
     */
    private var rewardAd: RewardVideoAd? = null

    override fun cancelVideo() {
    }

    override fun getCurrentPlatform(): PlatformType = PlatformType.OPPO

    override fun getCurrentType(): Int = 35

    override fun onDestroy() {
        rewardAd?.destroyAd()
        rewardAd = null
    }

    /**
     * A WeakReference does not keep the Context reachable, so the Context may be collected before
     * requestAd runs.
     */
    private val contextWeak = WeakReference(context)

    override fun requestAd() {
        // If the Context is gone, no ad is built and no callback of any kind is sent.
        val context = contextWeak.get() ?: return

        rewardAd = RewardVideoAd(context, mCodeId, object : IRewardVideoAdListener {
            override fun onVideoPlayStart() {
            }

            // onLoadSuccess is reported before showing; if the ad is not ready at this point
            // nothing is shown and no later step retries.
            override fun onAdSuccess() {
                mCallback?.onLoadSuccess(this@VideoOppoAd)
                // 广告加载成功，已就绪则展示广告
                if (rewardAd?.isReady == true) {
                    rewardAd?.showAd()
                }
            }

            override fun onReward(vararg objects: Any) {
                //用户达成广告观看条件，应该给予激励
                mCallback?.onGetVideoReward(this@VideoOppoAd)
            }

            override fun onLandingPageOpen() {
                //落地页打开
            }

            override fun onLandingPageClose() {
                //落地页关闭
            }

            override fun onVideoPlayError(s: String?) {
                //播放出错，该广告不应该给予激励
            }

            override fun onVideoPlayComplete() {
                // 当视频播放完成
            }

            // The close is reported whatever playPercent is, so a partial view and a full view
            // look the same to the callback.
            override fun onVideoPlayClose(playPercent: Long) {
                // 当视频播放关闭
                //当视频被关闭
                mCallback?.onClickClose(this@VideoOppoAd)
            }

            override fun onAdFailed(errorCode: Int, message: String?) {
                // 加载RewardVideoAd失败
                mCallback?.onAdLoadFailed(
                    this@VideoOppoAd,
                    currentType,
                    errorCode,
                    message ?: "oppo: onAdFailed"
                )
            }

            // The single-argument failure is forwarded with error code 0, so callers get 0 plus
            // the SDK message, or the fallback text when the message is null.
            override fun onAdFailed(message: String?) {
                // 加载RewardVideoAd失败
                onAdFailed(0, message)
            }

            override fun onAdClick(pos: Long) {
                //激励视频广告被点击
                mCallback?.onAdClick(this@VideoOppoAd)
            }
        })
        val params: RewardVideoAdParams = RewardVideoAdParams.Builder()
            .setFetchTimeout(10000) // 设置超时时间
            .build()

        // Loading starts only after the listener is attached, so every SDK event from this load
        // reaches the callbacks above.
        rewardAd?.loadAd(params)
    }

    override fun showVideo() {
    }
}
