/*
 * Builds and sends the order module's HTTP requests through OkGo. Each public method assembles an
 * HttpParams set from device fields (createBaseParams), user fields (putUserParams) or both, then
 * calls one of the send helpers, which all end in execute2 with caching off. execute2 adds the
 * access token header, tags the request so OrderFacade can cancel it by that tag, and hands the
 * response to the given callback. Create and unlock supply their own callbacks that only log, so
 * their callers learn nothing of the outcome.
 */
package com.velviria.lib.jieyizhuanqu.net;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.c.c_2;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.tabs.AppInfo;

/**
 * Description:
 * <p>
 *     订单模块网络请求
 * <p>
 */
public class OrderRequestManager {

    private static volatile OrderRequestManager instance = null;

    private OrderRequestManager() {
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * that two racing threads still build only one instance.
     */
    public static OrderRequestManager getInstance() {
        if (instance == null) {
            synchronized (OrderRequestManager.class) {
                if (instance == null)
                    instance = new OrderRequestManager();
            }
        }
        return instance;
    }

    /**
     * Adds device fields only; callers add user_id or device_id themselves where the endpoint
     * needs them.
     */
    private HttpParams createBaseParams() {
        HttpParams mParams = new HttpParams();
        putDeviceParams(mParams);
        return mParams;
    }

    private void sendGet(String tagUrl, HttpParams mParams, String tag, c_2 callback) {
        // A cache time of 0, together with NO_CACHE from executeNoCache, means every call goes to
        // the network.
        executeNoCache(OkGo.get(tagUrl), mParams, 0, tag, callback);
    }

    /**
     * V3 解疑解锁订单
     */
    public void requestUnLockOrder(String orderSign) {
        HttpParams mParams = new HttpParams();
        putUserParams(mParams);
        mParams.put("order_sn", orderSign);
        sendPatch(JieYiConstants.JieYiUrlConfig.URL_V3_UNLOCK_ORDER, mParams, "markUnlockOrder", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                JieYiConstants.getJieYiLogTag("V3解疑解锁失败！！！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                JieYiConstants.getJieYiLogTag("V3解疑解锁成功！！---------".concat(response.body()));
            }
        });
    }


    /**
     * V3 解疑创建订单
     */
    public void requestCreateOrder(String orderSign) {
        HttpParams mParams = new HttpParams();
        putUserParams(mParams);
        mParams.put("order_sn", orderSign);
        sendPost(JieYiConstants.JieYiUrlConfig.URL_V3_CREATE_ORDER, mParams, "markCreateOrder", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                JieYiConstants.getJieYiLogTag("V3解疑创建订单失败！！！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                JieYiConstants.getJieYiLogTag("V3解疑创建订单成功！！---------".concat(response.body()));
            }
        });
    }

    /**
     * 删除订单
     */
    public void requestDeleteOrder(String orderSign, c_2 callback) {
        HttpParams mParams = createBaseParams();
        mParams.put("device_id", AppInfo.getDeviceId());
        // orderSign is used as the request URL itself rather than as a parameter, so callers must
        // pass the full delete address; device_id carries the same AppInfo.getDeviceId() value
        // that putUserParams sends as device_sn, and no user_id parameter is added here.
        sendDelete(orderSign, mParams, "markDelete", callback);
    }

    /**
     * 获取解析结果
     */
    public void requestObtainResult(String detailid, int payVersion, c_2 callback) {
        HttpParams mParams = createBaseParams();
        mParams.put("pay_version", payVersion);
        // detailid is the URL to fetch, not an id parameter; pay_version is 1 when called through
        // the facade's short overload.
        sendGet(detailid, mParams, "markResult", callback);
    }

    /**
     * 获取订单列表
     */
    public void requestOrderList(int page, c_2 callback) {
        HttpParams mParams = createBaseParams();
        mParams.put("current", page);
        // The only request here that sends both device fields and user fields.
        putUserParams(mParams);
        sendGet(JieYiConstants.JieYiUrlConfig.ORDER_RECORD_URL, mParams, "markOrderList", callback);
    }

    /**
     * 同步user_id
     */
    public void requestSyncUserId(String userId, c_2 callback) {
        HttpParams mParams = createBaseParams();
        mParams.put("device_id", AppInfo.getDeviceId());
        mParams.put("user_id", userId);
        // The userId argument is sent as given, not read again from the call model.
        sendPost(JieYiConstants.JieYiUrlConfig.POST_SYNC_USERID_URL, mParams, "markSyncUserId", callback);
    }

    /**
     * V3解疑同步订单信息
     */
    public void requestV3SyncOrderInfo(c_2 callback) {
        HttpParams mParams = new HttpParams();
        putUserParams(mParams);
        // Sends only the user fields; the facade treats an HTTP 403 from this endpoint as success.
        sendPatch(JieYiConstants.JieYiUrlConfig.URL_V3_SYNC_ORDER, mParams, "markSyncOrder", callback);
    }

    /**
     * 解疑V3订单列表
     */
    public void requestV3OrderList(int current, c_2 callback) {
        HttpParams mParams = new HttpParams();
        putUserParams(mParams);
        mParams.put("current", current);
        // Uses the same current key as requestOrderList, but without the device fields.
        sendGet(JieYiConstants.JieYiUrlConfig.URL_V3_LOOK_ORDER, mParams, "marklookOrder", callback);
    }

    private void putDeviceParams(HttpParams params) {
        params.put("mmc_device_name", AppInfo.getDeviceName());
        params.put("mmc_system_version", AppInfo.getSystemVersion());
        params.put("fanti", AppInfo.getFantiParameter(JieYiManager.getInstant().getContext()));
    }

    /**
     * device_sn and app_id are always sent; user_id and access_token are sent only when non-empty,
     * so a logged-out user still gets a request that carries the device identity alone.
     */
    private void putUserParams(HttpParams params) {
        params.put("device_sn", AppInfo.getDeviceId());
        params.put("app_id", JieYiManager.getInstant().getCallModel().getAppId());

        String userId = JieYiManager.getInstant().getCallModel().getUseId();
        String accessToken = JieYiManager.getInstant().getCallModel().getAccessToken();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
    }

    private void executeNoCache(Request mRequest, HttpParams mParams, long mCacheTime, String tag, c_2 callback) {
        execute2(mRequest, mParams, mCacheTime, CacheMode.NO_CACHE, tag, callback);
    }

    private void execute2(Request mRequest, HttpParams mParams, long mCacheTime, CacheMode mCacheMode, String tag, c_2 callback) {
        //请求头携带access_token
        String accessToken = JieYiManager.getInstant().getCallModel().getAccessToken();
        // The token goes out as a header here and, for requests built with putUserParams, also as
        // an access_token parameter.
        if (!TextUtils.isEmpty(accessToken)) {
            mRequest.headers("access_token", accessToken);
        }
        // The tag lets OkGo.cancelTag in OrderFacade drop this request later.
        mRequest.tag(tag)
                .cacheMode(mCacheMode)
                .cacheTime(mCacheTime)
                .params(mParams)
                .execute(callback);
    }

    private void sendPatch(String tagUrl, HttpParams mParams, String tag, c_2 callback) {
        executeNoCache(OkGo.patch(tagUrl), mParams, 0, tag, callback);
    }

    private void sendDelete(String tagUrl, HttpParams mParams, String tag, c_2 callback) {
        // Calls execute2 directly with the same arguments executeNoCache would pass, so it behaves
        // like the other send helpers.
        execute2(OkGo.delete(tagUrl), mParams, 0, CacheMode.NO_CACHE, tag, callback);
    }

    private void sendPost(String tagUrl, HttpParams params, String tag, c_2 callback) {
        executeNoCache(OkGo.post(tagUrl), params, 0, tag, callback);
    }
}
