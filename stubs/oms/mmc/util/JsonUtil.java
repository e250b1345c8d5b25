/* Stand-in for the maker's SDK class oms.mmc.util.JsonUtil: JSON parsing. */
package oms.mmc.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** The JSON object in the text, or null when the text holds none. */
    public static JSONObject toJson(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
