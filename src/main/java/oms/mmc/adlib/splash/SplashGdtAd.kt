/*
 * Wraps the Gdt splash SDK as a BaseSplashAd. Construction checks both ids and builds one
 * listener, and requestAd later fetches the ad and shows it in the given container. The listener
 * turns SDK events into calls on the inherited callback: a present event reports both load success
 * and show, no-ad reports failure, dismissal reports finish and clicks report clicks.
 */
package oms.mmc.adlib.splash

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import oms.mmc.adlib.AdManager
import oms.mmc.adlib.type.PlatformType
import oms.mmc.util.LogUtil

/**
 * @Type SplashGdtAd
 * @Desc 广点通开屏
 */
class SplashGdtAd(
    private val context: Context,
    private val container: ViewGroup,
    private val codeId: String?
) : BaseSplashAd() {

    private val mAppId: String?
    private val mAdListener: SplashADListener

    /**
     * Throws NullPointerException when either the manager's app id or the code id is null or
     * empty, so requestAd never runs with a missing id.
     */
    init {
        mAppId = AdManager.getInstance().gdtAppId
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(codeId)) {
            throw NullPointerException("广点通广告两个id是否传空了？")
        }
        mAdListener = object : SplashADListener {
            override fun onNoAD(error: AdError?) {
                // A null error is still reported, with code -1 and an empty message.
                mCallback?.onAdLoadFailed(
                    this@SplashGdtAd, currentType,
                    error?.errorCode ?: -1,
                    error?.errorMsg ?: ""
                )
            }

            override fun onADDismissed() {
                // Passes false as the finish flag, whereas the self-run ad's skip button passes
                // true.
                mCallback?.onAdFinish(this@SplashGdtAd, false)
            }

            override fun onADPresent() {
                mCallback?.onLoadSuccess(this@SplashGdtAd)
                mCallback?.onAdShow(this@SplashGdtAd)
            }

            override fun onADExposure() {
            }

            override fun onADLoaded(expireTime: Long) {//广告加载时回调，不一定进行展示
                LogUtil.e("日志", "执行onload")
            }

            override fun onADClicked() {
                mCallback?.onAdClick(this@SplashGdtAd)
            }

            override fun onADTick(millisUntilFinished: Long) {
            }
        }
    }

    override fun getAdCodeId(): String? {
        return codeId
    }

    override fun getCurrentPlatform(): PlatformType {
        return PlatformType.Gdt
    }

    override fun getCurrentType(): Int {
        return 2
    }

    override fun requestAd() {
        // Requires the context given to the constructor to be an Activity, since it is cast here;
        // each call builds a new SplashAD that shares the one listener.
        SplashAD(context as Activity, mAppId, codeId, mAdListener).fetchAndShowIn(container)
    }
}
