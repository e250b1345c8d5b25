/*
 * Holds one server-configured display item that Gson fills from snake_case JSON, and turns its raw
 * fields into UI decisions: dismissal from closeType, content kind from contentType, and pixel
 * sizes from the string height and width. Extra settings arrive as a JSON string in extendStr and
 * are read through getExtendValue, which keeps the parsed object in the json field.
 */
package oms.mmc.repository.dto.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import oms.mmc.fast.base.resources.getDp
import oms.mmc.repository.api.json.JsonExtras
import org.json.JSONObject

data class BCData(
        var id: Int,
        var title: String,
        var flag: String,
        var products: String,
        @SerializedName("app_id") var appId: Int,
        @SerializedName("app_name") var appName: String,
        var version: String,
        @SerializedName("version_tag") var versionTag: String,
        @SerializedName("timing_id") var timingId: Int,
        var type: String,
        @SerializedName("page_id") var pageId: String?,
        var content: String,
        @SerializedName("content_type") var contentType: String,
        @SerializedName("open_type") var openType: Int,
        @SerializedName("customer_type") var customerType: Int,
        @SerializedName("close_type") var closeType: Int,
        var img: String,
        var height: String?,
        var width: String?,
        var sort: Int,
        @SerializedName("daily_max_count") var dailyMaxCount: Int,
        var channel: Int,
        @SerializedName("track_point") var trackPoint: String?,
        @SerializedName("show_close_button") var showCloseButton: Int,
        @SerializedName("start_time") var startTime: String,
        @SerializedName("end_time") var endTime: String,
        @SerializedName("created_at") var createdAt: String,
        @SerializedName("updated_at") var updatedAt: String,
        @SerializedName("extend") var extendStr: String
) : Serializable {

    /**
     * Created on the first getExtendValue call; its extendJson holds the parsed extend object so
     * that later reads reuse it.
     */
    var json: JsonExtras? = null

    /**
     * closeType 3 enables both touch-outside and back-press dismissal, 1 only touch-outside, 2
     * only back press, and any other value neither.
     */
    val isDismissOnTouchOutside: Boolean
        get() = closeType == 1 || closeType == 3

    val isDismissOnBackPressed: Boolean
        get() = closeType == 2 || closeType == 3

    /**
     * The default is computed on each call and is used when height is null or not an integer.
     */
    fun getHeightDp(default: Int = getDp(345)): Int {
        return changeSize(height, default)
    }

    fun getWidthDp(default: Int = getDp(345)): Int {
        return changeSize(width, default)
    }

    val isModel: Boolean
        get() = contentType == "model"

    val isCoupon: Boolean
        get() = contentType == "coupon"

    val isInternalUrl: Boolean
        get() = contentType == "internal-url"

    val isCloseButtonShow: Boolean
        get() = showCloseButton == 1

    private fun changeSize(size: String?, default: Int): Int {
        // Null or non-numeric text becomes -1 and so returns the default, as does a literal "-1";
        // for example "200" gives getDp(200) and "abc" gives the default.
        val height = size?.toIntOrNull() ?: -1
        return when (height) {
            -1 -> default
            else -> getDp(height)
        }
    }

    // Reads a typed value from the "extend" JSON, parsing it once and caching the result.
    inline fun <reified T> getExtendValue(key: String): T? {
        if (json == null) {
            json = JsonExtras()
        }
        // json was just assigned, so this return only satisfies the compiler for the mutable
        // property.
        val jsonExtras = json ?: return null
        return if (!TextUtils.isEmpty(extendStr)) {
            try {
                if (jsonExtras.extendJson == null) {
                    jsonExtras.extendJson = JSONObject(extendStr);
                }
                val extendJson = jsonExtras.extendJson
                // For the five listed types a missing key gives the opt* fallback (empty string,
                // 0, NaN, false) instead of null; for other types opt gives null.
                when (T::class) {
                    String::class -> extendJson?.optString(key)
                    Int::class -> extendJson?.optInt(key)
                    Double::class -> extendJson?.optDouble(key)
                    Long::class -> extendJson?.optLong(key)
                    Boolean::class -> extendJson?.optBoolean(key)
                    else -> extendJson?.opt(key)
                } as T?
            } catch (e: Exception) {
                e.message
                // Malformed extend text ends here as null, and extendJson stays unset, so the next
                // call tries to parse it again.
                null
            }
        } else null
    }
}
