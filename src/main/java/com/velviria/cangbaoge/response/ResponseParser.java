package com.velviria.cangbaoge.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把应答文本 {"status":1,"content":...} 转为 ApiResponse；无法解析时为失败的应答
 */
public class ResponseParser {

    /**
     * Never throws for bad input; unparsable text becomes status 0 with null content.
     */
    public static ApiResponse convert(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Object content = json.opt("content");
            // A missing status reads as 0 and so as failure. Content becomes its JSON text, or
            // null when it is absent.
            return new ApiResponse(json.optInt("status"), content == null ? null : content.toString());
        } catch (JSONException | NullPointerException e) {
            return new ApiResponse(0, null);
        }
    }
}
