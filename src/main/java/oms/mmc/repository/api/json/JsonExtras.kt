/*
 * Reads typed values out of a JSON string by key, and the reified type decides which JSONObject
 * opt method runs.
 */
package oms.mmc.repository.api.json

import android.text.TextUtils
import org.json.JSONObject

class JsonExtras {
    var extendJson: JSONObject? = null

    inline fun <reified T> getJsonValue(jsonString: String?, key: String): T? {
        if (TextUtils.isEmpty(jsonString)) return null
        try {
            // The string is parsed only while extendJson is null. Later calls read from that first
            // object, and jsonString then matters only for the empty check. A parse error returns
            // null.
            if (extendJson == null)
                extendJson = JSONObject(jsonString)
            return optValue(extendJson, key)
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    // Each branch tests whether a sample value of the type is an instance of T
    inline fun <reified T> optValue(json: JSONObject?, key: String): T? {
        if (json == null) return null
        // Order decides the match: T=Long fails "", 0 (an Int) and 0.0, then matches 0L and uses
        // optLong; T=Number matches 0 first and uses optInt.
        return when {
            "" is T -> json.optString(key)
            0 is T -> json.optInt(key)
            0.0 is T -> json.optDouble(key)
            0L is T -> json.optLong(key)
            false is T -> json.optBoolean(key)
            else -> json.opt(key)
        } as T?
    }
}
