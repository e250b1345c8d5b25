/*
 * Static wrappers that build each lamp request: they join ApiConfig.HOST to an endpoint path,
 * attach parameters, and hand the result to the caller's callback. The user id from
 * MingDengManager is sent with every create, update, sync and paid-list call, so the user data
 * must be available before these are used. Only the two catalogue reads, single lamps and packs,
 * are cached; every other call goes straight to the network.
 */
package com.talvavan.mingdeng.http;

import android.content.Context;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.config.ApiConfig;
import com.talvavan.mingdeng.model.GroupLampModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.c.e_2;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Map;

import oms.mmc.util.AppInfo;
import oms.mmc.util.DeviceUtil;

public class LampApi {

    /**
     * 获取所有明灯列表
     *
     * @param callback
     */
    public static void getLampList(StringCallback callback) {
        GetRequest request = OkGo.get(ApiConfig.HOST + ApiConfig.NET_ALL_LAMP_V2_URI);
        // The cache time is 1000 * 60 * 120 = 7,200,000 ms, which is two hours. Callers override
        // onCacheSuccess to render the stored copy.
        request.cacheMode(CacheMode.LING_JI_CACHE).cacheTime(1000 * 60 * 120L).execute(callback);
    }

    /**
     * 创建明灯
     *
     * @param orderId
     * @param lampId
     * @param listId
     */
    public static void createLamp(String orderId, String lampId, String listId, String buyTime, boolean onlyCreate, StringCallback callback) {
        PostRequest request = OkGo.post(ApiConfig.HOST + ApiConfig.NET_CREATE_PAY_LAMP_URI);
        request.params("order_id", orderId);
        request.params("lamp_id", lampId);
        request.params("list_id", listId);
        // A true onlyCreate sends "create"; false sends "update" for the same order and list.
        request.params("type", onlyCreate ? "create" : "update");
        request.params("user_id", MingDengManager.getInstance().getUserData().getUserId());
        request.params("buy_time", buyTime);
        request.execute(callback);
    }

    /**
     * Multi-lamp variant: the lamp details travel as one pre-built lamp_info string in place of
     * separate lamp_id and list_id fields.
     */
    public static void createOrenewLamp(String orderId, String content, StringCallback callback) {
        PostRequest request = OkGo.post(ApiConfig.HOST + ApiConfig.NET_CREATE_PAY_LAMPS_URI);
        request.params("order_id", orderId);
        request.params("user_id", MingDengManager.getInstance().getUserData().getUserId());
        request.params("lamp_info", content);
        request.execute(callback);
    }

    /**
     * 获取所有已支付明灯列表
     *
     * @param context
     * @param callback
     */
    public static void getMyLampList(Context context, StringCallback callback) {
        GetRequest request = OkGo.get(ApiConfig.HOST + ApiConfig.NET_ALL_PAY_LAMP_URI);
        // This request and the wish update both send the same four identity fields: app version,
        // app id, user id and device id.
        request.params("app_version", AppInfo.getVersionName(context));
        request.params("app_id", MingDengManager.getInstance().getAppid());
        request.params("user_id", MingDengManager.getInstance().getUserData().getUserId());
        request.params("device_id", DeviceUtil.getUniqueId(context));
        request.execute(callback);
    }

    public static void updateLampWishInfo(Context context,Map<String,String> params, StringCallback callback) {
        PostRequest request = OkGo.post(ApiConfig.HOST + ApiConfig.NET_WISH_URI);
        request.params("app_version", AppInfo.getVersionName(context));
        request.params("app_id", MingDengManager.getInstance().getAppid());
        request.params("user_id", MingDengManager.getInstance().getUserData().getUserId());
        request.params("device_id", DeviceUtil.getUniqueId(context));
        // The caller's map is added after the four fixed fields in the same request.
        request.params(params);
        request.execute(callback);
    }

    public static void syncOrder(Context context, StringCallback callback) {
        PostRequest request = OkGo.post(ApiConfig.HOST + ApiConfig.NET_SYNCU);
        request.params("user_id", MingDengManager.getInstance().getUserData().getUserId());
        request.params("device_id", DeviceUtil.getUniqueId(context));
        request.execute(callback);
    }

    /**
     * 获取组合明灯列表
     *
     * @param callback
     */
    public static void getGroupLampList(e_2<List<GroupLampModel>> callback) {
        GetRequest request = OkGo.get(ApiConfig.HOST + ApiConfig.NET_GROUP);
        // Uses the same cache mode and two-hour lifetime as getLampList, and the reply is given to
        // the e_2 callback as a typed pack list.
        request.cacheMode(CacheMode.LING_JI_CACHE).cacheTime(1000 * 60 * 120L).execute(callback);
    }


    public static void getGongyiData(Context context, StringCallback callback) {
        // Sends no parameters and uses no cache.
        GetRequest request = OkGo.get(ApiConfig.HOST + ApiConfig.NET_GONGYI);
        request.execute(callback);
    }
}
