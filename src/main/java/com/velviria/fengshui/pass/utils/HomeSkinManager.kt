/*
 * Applies a remotely configured home-screen skin: three image URLs for image views, and one main
 * color for a top bar background and the status bar. Each public setup method reads the
 * home_skin_config key through getConfigBean, which has parseConfig turn the JSON into a
 * HomeSkinConfigBean. The method then applies only its own field. A null bean, an empty field or
 * an unparsable color leaves the target unchanged. Nothing is cached, so each call reads and
 * parses the config again, and callers share the one instance from getInstance.
 */
package com.velviria.fengshui.pass.utils

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.velviria.fengshui.lib_base.utils.StringUtils
import java.io.Serializable
import mmc.image.ImageLoader2
import oms.mmc.config.ConfigManager

class HomeSkinManager {
    /**
     * SerializedName ties each property to its JSON key, so a property can be renamed without
     * changing the config format.
     */
    data class HomeSkinConfigBean(
        @SerializedName("recommend_img") var recommendImg: String,
        @SerializedName("fortune_img") var fortuneImg: String,
        @SerializedName("me_img") var meImg: String,
        @SerializedName("main_color") var mainColor: String
    ) : Serializable

    fun setupHomeRecommendSkinUrl(activity: Activity?, imageView: ImageView?) {
        getConfigBean { config ->
            if (config != null) {
                val recomendUrl = config.recommendImg
                if (StringUtils.isEmpty(recomendUrl)) {
                    // This returns from the lambda only, so the image view keeps whatever it
                    // showed before.
                    return@getConfigBean
                }
                ImageLoader2.getInstance().loadUrlImage(activity, recomendUrl, imageView, 0)
            }
        }
    }


    fun setupHomeFortuneSkinUrl(activity: Activity?, imageView: ImageView?) {
        getConfigBean { config ->
            if (config != null) {
                val fortuneUrl = config.fortuneImg
                if (StringUtils.isEmpty(fortuneUrl)) {
                    return@getConfigBean
                }
                ImageLoader2.getInstance().loadUrlImage(activity, fortuneUrl, imageView, 0)

            }
        }
    }

    fun setupHomeMeSkinUrl(activity: Activity?, imageView: ImageView?) {
        getConfigBean { config ->
            if (config != null) {
                val meUrl = config.meImg
                if (StringUtils.isEmpty(meUrl)) {
                    return@getConfigBean
                }
                ImageLoader2.getInstance().loadUrlImage(activity, meUrl, imageView, 0)
            }
        }
    }

    fun setupHomeTopBarColor(view: ViewGroup?) {
        getConfigBean { config ->
            if (config != null) {
                val color = config.mainColor
                if (StringUtils.isEmpty(color)) {
                    return@getConfigBean
                }
                // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException for anything else. For example, "#FF5722" has no alpha,
                // so it becomes the opaque 0xFFFF5722.
                val resultColor = try {
                    Color.parseColor(color)
                } catch (e: IllegalArgumentException) {
                    return@getConfigBean
                }
                view?.setBackgroundColor(resultColor)
            }
        }
    }

    fun setupStatusBarColor(activity: Activity?) {
        getConfigBean { config ->
            if (config != null) {
                val color = config.mainColor
                if (StringUtils.isEmpty(color)) {
                    return@getConfigBean
                }
                val resultColor = try {
                    Color.parseColor(color)
                } catch (e: IllegalArgumentException) {
                    return@getConfigBean
                }
                activity?.window?.statusBarColor = resultColor
            }
        }
    }

    private fun getConfigBean(callback: (config: HomeSkinConfigBean?) -> Unit) {
        // In the fallback JSON all four keys are empty strings, so when nothing is configured
        // every setup method returns without changing anything.
        ConfigManager.getInstance().getKey("home_skin_config", "{\"recommend_img\":\"\",\"fortune_img\":\"\",\"me_img\":\"\",\"main_color\":\"\"}",
            { s -> parseConfig(callback, s) }
        )
    }


    private fun parseConfig(callback: (config: HomeSkinConfigBean?) -> Unit, s: String) {
        var bean: HomeSkinConfigBean? = null
        try {
            bean = Gson().fromJson(s, HomeSkinConfigBean::class.java)
        } catch (e: Exception) {
            // unparsable config is passed on as null
        }
        // The callback runs once per parse, and it gets null when Gson threw.
        callback.invoke(bean)
    }

    companion object {
        private val mInstance = HomeSkinManager()
        @JvmStatic
        fun getInstance(): HomeSkinManager {
            return mInstance
        }
    }
}
