/*
 * Shows a self-run splash ad chosen from a JSON config. Init parses the config and picks a random
 * entry, and requestAd loads that entry's image into an inflated view, hands the view to the
 * inherited callback and starts a countdown. A Handler re-posts a runnable every second, lowering
 * mRemainTime from 5 until zero, which reports a non-skipped finish. Tapping skip reports a
 * skipped finish and destroys the ad; tapping the image opens the jump URL through the
 * SplashListener and stops the countdown.
 */
package oms.mmc.adlib.splash

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson

import kotlin.random.Random

import mmc.image.ImageLoader2

import oms.mmc.adlib.R
import oms.mmc.adlib.bean.LinghitAdConfig
import oms.mmc.adlib.type.PlatformType
import oms.mmc.tools.ConfigManager

/**
 * SplashTalvavanAd
 * Func 自有广告位
 */
class SplashTalvavanAd(val context: Context, val mSplashListener: SplashAdView.SplashListener?) : BaseSplashAd() {

    private val mHandler = Handler()
    private var mJumpUrl: String? = null
    /**
     * Seconds left on the countdown; handleSkip shows it and finishes at zero, and onDestroy
     * forces it to 0.
     */
    private var mRemainTime = 5
    /**
     * Inflated without a parent; requestAd hands this view to the callback through onLoadAdView
     * instead of attaching it here.
     */
    private val mAdView: View = LayoutInflater.from(context).inflate(R.layout.adlib_splash_talvavan, null)
    private val mSkipLayout: LinearLayout = mAdView.findViewById(R.id.ad_talvavan_ll_skip)
    private val mSkipTime: TextView = mAdView.findViewById(R.id.ad_talvavan_tv_skip_time)
    private val mMainImage: ImageView = mAdView.findViewById(R.id.ad_talvavan_iv_mainImg)
    /**
     * When true, handleSkip returns at once, so no label update, repost or finish happens.
     */
    private var isClickAd = false
    private var talvavanAdConfig: LinghitAdConfig? = null
    /**
     * Index into adList set by getRandomIndex; stays 0 when the list is missing or empty.
     */
    private var currentIndex = 0

    /**
     * The config is read from the "talvavan_ad_config" key, with a built-in single-entry list as
     * the fallback. The entry is picked once here, so repeated requestAd calls show the same
     * entry.
     */
    init {
        val objectConfig = ConfigManager.getInstance().getKey(context, "talvavan_ad_config",
                "{\"adList\":[{\"imageUrl\":\"https://img.example/images/844015d6e4ad42-720x1200.jpg\",\"jumpUrl\":\"https://shop.example/shopsite?channel=app_az_1001_qdt\"}]}")
        // If parsing yields null, requestAd reports nothing at all, neither show nor failure.
        talvavanAdConfig = Gson().fromJson(objectConfig, LinghitAdConfig::class.java)
        getRandomIndex()
    }

    override fun getAdCodeId(): String? {
        return "talvavan"
    }

    override fun getCurrentPlatform(): PlatformType {
        return PlatformType.Talvavan
    }

    override fun getCurrentType(): Int {
        return 8
    }

    override fun requestAd() {
        if (talvavanAdConfig != null) {
            var isError = true
            // A null or empty adList leaves isError true, so the callback gets failure code -10
            // and no countdown starts.
            if (talvavanAdConfig!!.adList != null && talvavanAdConfig!!.adList.size > 0) {
                val adListBean = talvavanAdConfig!!.adList[currentIndex]
                val imageUrl = adListBean.imageUrl
                mJumpUrl = adListBean.jumpUrl
                // An empty image URL skips loading, but the view is still delivered and reported
                // as shown; loading requires the context to be an Activity.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader2.getInstance().loadUrlImage(context as Activity, imageUrl, mMainImage, 0)
                }
                mCallback?.onLoadAdView(this, mAdView)
                mCallback?.onAdShow(this)
                isError = false
            }
            if (isError) {
                mCallback?.onAdLoadFailed(this, currentType, -10, "配置广告列表为空")
            } else {
                // Starts the countdown: the first handleSkip shows "5 s" and posts the runnable
                // for one second later.
                handleSkip()
                mSkipLayout.visibility = View.VISIBLE
                // Skip reports finish with true, then onDestroy zeroes the time and removes the
                // pending runnable, so no later non-skipped finish follows.
                mSkipLayout.setOnClickListener {
                    mCallback?.onAdFinish(this@SplashTalvavanAd, true)
                    onDestroy()
                }
                // A click with an empty jump URL does nothing; otherwise the pending runnable is
                // removed, so no automatic finish is reported afterwards.
                mMainImage.setOnClickListener {
                    if (!TextUtils.isEmpty(mJumpUrl)) {
                        mSplashListener?.goWeb(mJumpUrl)
                        mCallback?.onAdClick(this@SplashTalvavanAd)
                        mHandler.removeCallbacks(skipTimeRunnable)
                    }
                }
            }
        }
    }

    /**
     * Leaves currentIndex untouched when the config or list is absent; otherwise picks uniformly
     * from 0 until size, e.g. size 3 gives 0, 1 or 2.
     */
    private fun getRandomIndex() {
        if (talvavanAdConfig != null && talvavanAdConfig!!.adList != null && talvavanAdConfig!!.adList.size > 0) {
            val size = talvavanAdConfig!!.adList.size
            currentIndex = Random.nextInt(size)
        }
    }

    /**
     * Each run lowers mRemainTime by one before handleSkip reschedules, so starting from 5 the
     * finish fires on the fifth run, about five seconds in.
     */
    private val skipTimeRunnable: Runnable = object : Runnable {
        override fun run() {
            mRemainTime--
            handleSkip()
        }
    }

    private fun handleSkip() {
        if (isClickAd) return
        // Reaching 0 ends the loop with a non-skipped finish and removes any pending post; any
        // other value updates the label and posts again after 1000 ms.
        if (mRemainTime == 0) {
            mCallback?.onAdFinish(this, false)
            mHandler.removeCallbacks(skipTimeRunnable)
        } else {
            mSkipTime.text = "$mRemainTime s"
            mHandler.postDelayed(skipTimeRunnable, 1000)
        }
    }

    /**
     * Zeroes the remaining time and removes the pending runnable, ending the countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRemainTime = 0
        mHandler.removeCallbacks(skipTimeRunnable)
    }
}
