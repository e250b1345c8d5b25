/*
 * Each check loads the named entry class with Class.forName and returns false only on
 * ClassNotFoundException. An SDK left out of the build is therefore detected at runtime, with no
 * compile-time link to it.
 */
package oms.mmc.adlib

/**
 * Which ad SDKs the app carries: an SDK is there when its entry class is on the class path.
 */
object SdkCheck {

    fun hasAdViewsSdk(): Boolean = hasClass("com.kuaiyou.loader.InitSDKManager")

    fun hasGdtSdk(): Boolean = hasClass("com.qq.e.ads.cfg.GDTAD")

    fun hasHuaWeiSdk(): Boolean = hasClass("com.huawei.hms.ads.HwAds")

    fun hasJrttSdk(): Boolean = hasClass("com.bytedance.sdk.openadsdk.TTAdSdk")

    fun hasOppoSdk(): Boolean = hasClass("com.heytap.msp.mobad.api.MobAdManager")

    fun hasVivoSdk(): Boolean = hasClass("com.vivo.mobilead.manager.VivoAdManager")

    private fun hasClass(name: String): Boolean = try {
        // One-argument forName also initialises the class, so its static initialiser runs on the
        // first check; errors other than ClassNotFoundException are not caught.
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
