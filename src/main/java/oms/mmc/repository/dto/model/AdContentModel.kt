/*
 * Describes one content item inside an ad block, as read by Gson, whose extend field holds a JSON
 * string of extra settings. getExtendValue creates a JsonExtras holder on first use and caches the
 * parsed JSONObject in it. After that, later changes to extend are not reparsed while the same
 * holder is kept.
 */
package oms.mmc.repository.dto.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import oms.mmc.repository.api.json.JsonExtras
import org.json.JSONObject

class AdContentModel(
    var id: Int, @SerializedName("app_id") var appId: Int,
    var version: String, @SerializedName("section_id") var sectionId: Int,
    var img: String?, var width: Int, var height: Int,
    var title: String, var sort: Int, var status: Int,
    @SerializedName("version_tag") var versionTag: String, var extend: String,
    @SerializedName("show_title") var showTitle: Int,
    contentType: String?, content: String?, trackPoint: String?
) : AdClickModel(contentType, content, trackPoint), Serializable {

    var json: JsonExtras? = null

    /**
     * The reified type picks the matching opt getter. A missing key read as Int gives 0, and read
     * as String gives an empty string. Unlisted types go through opt and get null. Malformed JSON
     * is caught, so the result stays null.
     */
    inline fun <reified T> getExtendValue(key: String): T? {
        var value: T? = null
        if (json == null) {
            json = JsonExtras()
        }
        json?.run {
            // This return leaves getExtendValue itself with null. The holder is already created,
            // but nothing is parsed for an empty extend.
            if (TextUtils.isEmpty(extend)) return value
            try {
                if (extendJson == null) {
                    extendJson = JSONObject(extend)
                }
                extendJson?.run {
                    value = when (T::class) {
                        String::class -> {
                            optString(key)
                        }
                        Int::class -> {
                            optInt(key)
                        }
                        Double::class -> {
                            optDouble(key)
                        }
                        Long::class -> {
                            optLong(key)
                        }
                        Boolean::class -> {
                            optBoolean(key)
                        }
                        else -> {
                            opt(key)
                        }
                    } as T?
                }
            } catch (e: Exception) {
                e.message
            }
        }
        return value
    }

    /**
     * True only when show_title equals 1.
     */
    fun showTitle(): Boolean {
        return showTitle == 1
    }
}
