/*
 * Builds the user-info payload for the Unicorn customer-service SDK and opens its chat screen.
 * goQiYu turns the group id into a ConsultSource, and it sets the user info only when
 * Unicorn.isServiceAvailable() is true. For that user info it derives the visitor id and the data
 * string from buildUserInfoJson, then opens the service activity. Logged-in users are identified
 * by their user id, guests by the device's unique id.
 */
package app.calrovel;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import oms.mmc.util.AppInfo;
import oms.mmc.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiyuLauncher {
    /**
     * 传用户信息给客服
     */
    private static String buildUserInfoJson(Context context, TalvavanUserInFo userInfo) {
        // The array is built up entry by entry, and only non-empty values get an entry.
        JSONArray jsonArray = new JSONArray();
        try {
            String phone = "";
            String userName = "";
            String mail = "";
            String userId = "";
            String uid = "";
            // The device id is read even for logged-in users, because it also fills the labelled
            // "device" entry below.
            String deviceId = DeviceUtil.getUniqueId(context);
            if (userInfo != null) {
                userId = userInfo.getUserId();
                userName = userInfo.getNickName();
                phone = userInfo.getPhone();
                mail = userInfo.getEmail();
                uid = "" + userInfo.getUserId();
            }
            // The "real_name" key carries the user id rather than the nickname.
            if (!TextUtils.isEmpty(userId)) {
                JSONObject json = new JSONObject();
                json.put("key", "real_name");
                json.put("value", userId);
                jsonArray.put(json);
            }

            if (!TextUtils.isEmpty(phone)) {
                JSONObject json = new JSONObject();
                json.put("key", "mobile_phone");
                json.put("value", phone);
                jsonArray.put(json);
            }
            if (!TextUtils.isEmpty(mail)) {
                JSONObject json = new JSONObject();
                json.put("key", "email");
                json.put("value", mail);
                jsonArray.put(json);
            }

            // Entries with index and label form an ordered, labelled list, indexed 0 to 2 for a
            // logged-in user.
            if (userInfo != null){
                if (!TextUtils.isEmpty(userName)) {
                    JSONObject json = new JSONObject();
                    json.put("index", 0);
                    json.put("key", "name");
                    json.put("label", "昵称");
                    json.put("value", userName);
                    jsonArray.put(json);
                }

                if (!TextUtils.isEmpty(uid)) {
                    JSONObject json = new JSONObject();
                    json.put("index", 1);
                    json.put("key", "uid");
                    json.put("label", "UserId");
                    json.put("value", uid);
                    jsonArray.put(json);
                }

                if (!TextUtils.isEmpty(deviceId)) {
                    JSONObject json = new JSONObject();
                    json.put("index", 2);
                    json.put("key", "device");
                    json.put("label", "设备号");
                    json.put("value", deviceId);
                    jsonArray.put(json);
                }
            } else {
                if (!TextUtils.isEmpty(deviceId)) {
                    JSONObject json = new JSONObject();
                    json.put("key", "real_name");
                    json.put("value", deviceId);
                    jsonArray.put(json);
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    JSONObject json = new JSONObject();
                    json.put("index", 0);
                    json.put("key", "device");
                    json.put("label", "设备号");
                    json.put("value", deviceId);
                    jsonArray.put(json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no user and an empty device id the result is the text "[]".
        return jsonArray.toString();
    }

    /**
     * 打开客服，使用默认分组
     */
    public static void goQiYu(Context context, TalvavanUserInFo userInfo) {
        // Passing 0 makes the three-argument overload fall back to the default FAQ group.
        goQiYu(context, userInfo, 0);
    }

    /**
     * 打开客服
     * @param groupid 常见问题分组id，为0时使用默认分组
     */
    public static void goQiYu(Context context, TalvavanUserInFo userInfo, long groupid) {
        String title = AppInfo.getAppName(context) + "客服";
        // For an app named "Foo" at version "1.2", the source title is "Foo_v1.2".
        String sourceTitle = AppInfo.getAppName(context) + "_v" + AppInfo.getVersionName(context);
        ConsultSource source = new ConsultSource("", sourceTitle, "点击了");
        // A zero id is replaced by a fixed default group, so 0 gives 43049 while 7 stays 7.
        source.faqGroupId = groupid == 0 ? 43049L : groupid;
        // When the service is unavailable the call does nothing: no user info is set and no screen
        // opens.
        if (Unicorn.isServiceAvailable()) {
            YSFUserInfo info = new YSFUserInfo();
            // The visitor id follows the same rule as the "real_name" entry: the user id when
            // logged in, otherwise the device id.
            info.userId = userInfo == null ? DeviceUtil.getUniqueId(context) : userInfo.getUserId() + "";
            info.data = buildUserInfoJson(context, userInfo);
            // User info is set before the activity opens, so the session starts with it.
            Unicorn.setUserInfo(info);
            Unicorn.openServiceActivity(context, title, source);
        }
    }
}
