/*
 * Builds and sends the almanac and feng shui network requests: date picking and choice lists go
 * through HttpRequestManager, while the record list goes through OkGo. pickday sends its builder
 * through executeRequest, which adds the language, applies the retry policy and, in debug builds,
 * assembles a parameter dump before dispatching. reqChooseAllList attaches the device, language
 * and platform map from buildCommonParams and has Gson parse the response into ZeriTabData.
 * requestGetRecord sends the login token header from gengenDefaultHeaders plus fixed app
 * parameters, and sorts the result into the fail, empty or success callback.
 */
package com.velviria.huangli.util;

import android.content.Context;

import com.talvavan.pay.http.ResponseCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velviria.base.http.GsonRequestCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.huangli.bean.ZeriTabData;
import com.velviria.huangli.impl.DataCallback;
import com.velviria.huangli.impl.HttpCallback;
import com.velviria.talvavan.login.manager.LoginManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import oms.mmc.pay.callback.ResultCallback;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;

public class FengShuiApi extends BaseApi {
    /**
     * 请求数据 TAG
     */
    public final static String REQ_TAG = "Almanac_Module_Request_Tag";
    private static final String TAG = "v";
    public static  int times = 0;



    /**
     * Fixed identification parameters for the record-list request; the empty boolean array fills
     * the library's varargs argument.
     */
    private static HttpParams buildDefaultParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("app_id", "YOUR_APP_ID", new boolean[0]);
        httpParams.put("channel", "fengshuiluopan", new boolean[0]);
        httpParams.put("platform", "Android", new boolean[0]);
        httpParams.put("mmc_appid", "YOUR_APP_ID", new boolean[0]);
        return httpParams;
    }


    /**
     * Device UUID, a locale string such as zh_CN and the fixed platform "cn"; reqChooseAllList
     * gets its lang from here rather than from executeRequest.
     */
    private static Map<String, Object> buildCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("u_dt", DeviceUtil.getUUID(context));
        params.put("lang", LocaleUtil.getLocaleParam(context));
        params.put("platform", "cn");
        return params;
    }

    private static String getLangParam(Context context) {
        return LocaleUtil.getLocaleParam(context);
    }

    /**
     * Does nothing unless LogUtil.Debug is set; entries whose value is null are left out of the
     * text.
     */
    private static void logRequest(String tag, String url, Map<String, ?> params) {
        if (!LogUtil.Debug) {
            return;
        }
        StringBuilder sbReq = new StringBuilder();
        sbReq.append(tag + "URL:" + url + "\n");
        Iterator<? extends Map.Entry<String, ?>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> e = it.next();
            if (e.getValue() == null) {
                continue;
            }
            sbReq.append(e.getKey());
            sbReq.append(':');
            sbReq.append(e.getValue());
            sbReq.append("\n");
        }
    }

    /**
     * The last step shared by pickday requests. lang is added before build() is called, so both
     * the parameter dump and the dispatched request include it; each build() reflects every
     * parameter added so far.
     */
    private static void executeRequest(Context context, HttpRequest.Builder req, HttpCallback callback) {
        req.addParam("lang", getLangParam(context));
        req.setRetryPolicy(6000, 0, 1f);
        logRequest(TAG, req.build().getUrl(), req.build().getParams());
        HttpRequestManager.getInstance(context).request(req.build(), callback);
    }


    /**
     * Times arrive in milliseconds and are sent in seconds, so start 1700000000000 becomes
     * 1700000000; isWeek is sent under the page key.
     */
    public static void pickday(Context context, String choice, int attrID, long start, long end,
                               long male, long female, int isWeek, HttpCallback callback) {
        // When offline, the callback gets onError(null) and then onFinish, in that order, and no
        // request is made.
        if (!NetworkUtil.isConnected(context)) {
            callback.onError(null);
            callback.onFinish();
            return;
        }

        HttpRequest.Builder req = new HttpRequest.Builder("https://almanac.example/api/v3/choice.json")
                .addParam("choice", choice)
                .addParam("choice_id", attrID)
                .addParam("start", start / 1000)
                .addParam("end", end / 1000)
                .addParam("page", isWeek);
        // Zero means no birth time for that person, so the key is left out rather than sent as 0.
        if (0 != male) {
            req.addParam("male", male / 1000);
        }
        if (0 != female) {
            req.addParam("female", female / 1000);
        }
        executeRequest(context, req, callback);
    }

    /**
     * 获取所有数据
     *
     * @param context
     * @param type
     * @param callback
     */
    public static void reqChooseAllList(Context context, int type, GsonRequestCallback<ZeriTabData> callback) {
        // Type 0 asks for "zeri"; any other value, not only 1, asks for "zeshi".
        HttpRequest.Builder req = new HttpRequest.Builder("https://almanac.example/api/v3/choice/all.json")
                .setMethod(HttpRequest.METHOD_GET)
                .setRetryPolicy(6000, 0, 1f)
                .addParam("type", type == 0 ? "zeri" : "zeshi");
        req.addParam(buildCommonParams(context));
        HttpRequestManager.getInstance(context).gsonRequest(GsonUtils.getGson(),
                ZeriTabData.class, req.build(), callback, REQ_TAG);
    }

    /**
     * 请求风水记录数据
     *
     * @param callback 获取成功后回调接口
     */
    public static void requestGetRecord(final DataCallback<List<FengShuiRecordModel>> callback) {
        // The "upOrder" tag groups this request under that key inside OkGo.
        Request request = OkGo.get(BaseApi.getBaseUrl() + "/fengshui/records");
        request.headers(gengenDefaultHeaders());
        request.params(buildDefaultParams());
        request.tag("upOrder");
        // A null body or a null list counts as failure, an empty list goes to onEmpty, and only a
        // non-empty list reaches onSuccess; with a null callback both paths do nothing.
        request.execute(new ResponseCallback<FengShuiRecordListModel>() {
            @Override
            public void onError(Response<FengShuiRecordListModel> response) {
                if (null != callback) {
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(Response<FengShuiRecordListModel> response) {
                if (null == callback) {
                    return;
                }
                FengShuiRecordListModel body = response.body();
                if (body == null || body.getFengShuiRecordModels() == null) {
                    callback.onFail();
                    return;
                } else if (body.getFengShuiRecordModels().size() <= 0) {
                    callback.onEmpty();
                    return;
                } else {
                    callback.onSuccess(body.getFengShuiRecordModels());
                }
            }
        });
    }

    public static void requestUploadFengShuiRecord(Context context, JSONObject json, ResultCallback<Boolean> callback) {
        callback.onCallBack(true);
    }

    public static void upload(Context context, JSONObject json, boolean isExternal, ResultCallback<Boolean> callback) {
        requestUploadFengShuiRecord(context, json, callback);
    }

    /**
     * The X-ACCESS-TOKEN header is added only while the user is logged in; otherwise the headers
     * are empty.
     */
    public static HttpHeaders gengenDefaultHeaders() {
        HttpHeaders headers = new HttpHeaders();
        LoginManager loginManager = LoginManager.getMsgHandler();
        boolean userLoginState = loginManager.isLogin();
        if (userLoginState) {
            headers.put("X-ACCESS-TOKEN", loginManager.getToken());
        }
        return headers;
    }
}
