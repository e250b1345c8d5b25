/*
 * Turns a pay-server JSON string into a BaseData. Anything that fails to parse becomes the error
 * value, with status -1 and no message.
 */
package oms.mmc.pay;

import org.json.JSONObject;

/**
 * Reads the pay server's answer: {"status": 1 on success, "msg": text}.
 */
public class ResponseParser {

    public static class BaseData {
        public int status;
        public String msg;

        public boolean isSuccess() {
            return status == 1;
        }
    }

    public static BaseData getBaseData(String result) {
        try {
            JSONObject json = new JSONObject(result);
            BaseData data = new BaseData();
            // A missing or non-numeric status reads as -1, so only a status of 1 counts as
            // success.
            data.status = json.optInt("status", -1);
            // optString gives an empty string when msg is missing.
            data.msg = json.optString("msg");
            return data;
        } catch (Exception e) {
            return getErrorData();
        }
    }

    public static BaseData getErrorData() {
        BaseData data = new BaseData();
        data.status = -1;
        return data;
    }
}
