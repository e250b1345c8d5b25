/*
 * Wraps the feng shui server calls in static OkGo requests. All URLs are fixed once from the feng
 * shui host, and the v3 orders URL from the pay host. Account calls add the token header, and
 * device-bound calls add the device UUID. Raw-string answers go through dataOf or statusOf and are
 * parsed by one shared Gson into models. Those models reach the package's own callbacks, which
 * have success, empty and failure branches. Calls given a typed OkGo callback leave parsing to it.
 * Every method returns at once and answers later through its callback.
 */
package com.velviria.fengshui.pass.order.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talvavan.pay.ApiCallback;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.velviria.fengshui.lib_base.core.ApiHost;
import com.velviria.fengshui.lib_base.core.ApiUrls;
import com.velviria.fengshui.pass.listener.OrderListCallback;
import com.velviria.fengshui.pass.listener.ResultCallback;
import com.velviria.fengshui.pass.module.bean.AdBean;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.velviria.fengshui.pass.module.bean.FslpOrderBean;
import com.velviria.fengshui.pass.module.bean.LingJiZhiBoBean;
import com.velviria.fengshui.pass.module.bean.OrderListBean;
import com.velviria.fengshui.pass.module.bean.ZhaiZhuFenXiData;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.zhaizhu.FengShuiZhaizhuModel;
import com.velviria.fengshui.pass.utils.DeviceUtils;
import com.velviria.talvavan.login.core.LoginManager;

import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import oms.mmc.pay.callback.PayCallback;

/**
 * The app's REST calls to the feng shui server. Answers are JSON objects with "status", "data"
 * and "msg"; calls that need the account send the login token as X-ACCESS-TOKEN.
 */
public class FengShuiRequests {

    /** Times the order-recovery request is retried before the user is asked to contact service. */
    public static int maxTime = 0;

    /**
     * Header name under which every account call sends the value of token().
     */
    private static final String HEADER_TOKEN = "X-ACCESS-TOKEN";
    /**
     * Read once when the class loads. Every URL constant below is therefore fixed for the life of
     * the process, and a later host change is not seen.
     */
    private static final String HOST = new Hosts().fslp();
    private static final String BAZHAI_DETAIL = HOST + "/bazhai/detail";
    private static final String HOUSE_RECORD = HOST + "/house/record";
    private static final String HOUSE_RECORD_BIND = HOST + "/house/record/bind";
    private static final String RECORDS = HOST + "/records";
    private static final String ORDERS = HOST + "/orders";
    private static final String ORDER_SYNC = HOST + "/orders/sync";
    private static final String PERSONS = HOST + "/persons";
    private static final String PERSONS_BIND = HOST + "/persons/bind";
    private static final String HOUSE_RECORDS = HOST + "/house/records";
    /**
     * Built on PayApi.HOST, not the feng shui host, so only requestV3Order talks to the pay
     * server.
     */
    private static final String V3_ORDERS = PayApi.HOST + "/pay/v3/orders";
    private static final String ZHAIZHU_FENXI = HOST + "/zhaizhu/fenxi";
    private static final String ZHIBO_LIST = HOST + "/zhibo/list";
    /**
     * Default ad position used by the two-argument getShanceList.
     */
    private static final String AD_POSITION_SHANCE = "yqw_yunshi";

    /**
     * One Gson shared by every callback. Gson keeps no per-call state, so one instance can serve
     * requests from any thread.
     */
    private static final Gson GSON = new Gson();

    /** Reads the protected hosts of ApiHost. */
    private static final class Hosts extends ApiHost {
        /**
         * Exists only so the protected getter of ApiHost can be reached from a static field.
         */
        String fslp() {
            return getFslpApiHost();
        }
    }

    /**
     * A missing token becomes an empty string, so the header is still sent with a value rather
     * than null.
     */
    private static String token() {
        String token = LoginManager.getMsgHandler().getToken();
        return token == null ? "" : token;
    }

    /** The "data" field of a successful answer, or null when the status is false or the body is no JSON. */
    private static String dataOf(String body) {
        // Some examples. {"status":true,"data":[1]} gives "[1]", and {"status":false,"data":[1]}
        // gives null. An answer without "status" counts as success, so {"data":{}} gives "{}". A
        // missing "data" gives null, and a body that does not parse falls into the catch and gives
        // null.
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("status") && !json.optBoolean("status")) {
                return null;
            }
            // An object or array value comes back as its JSON text, ready for Gson.
            return json.optString("data", null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bazhai analysis of a house facing dir, for one position or room key (answer encrypted). */
    public static void requestBaZhaiDetail(String dir, String key, com.velviria.fengshui.lib_base.core.DataCallback<BaZhaiDetailData> callback) {
        // The cache key joins URL, direction and key, so each pair is cached on its own. With
        // FIRST_CACHE_THEN_REQUEST the callback can get a cached answer first and the network
        // answer after it.
        OkGo.<BaZhaiDetailData>get(BAZHAI_DETAIL)
                .params("direction", dir)
                .params("key", key)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(BAZHAI_DETAIL + dir + key)
                .execute(callback);
    }

    /** The product ads of an ad-platform path (for example /v2/admin/location). */
    public static void requestShiJingProduct(Context context, String path, StringCallback callback) {
        // String.replace swaps the stock path inside V2_AD_INFO for the given one and keeps its
        // host. If V2_AD_INFO does not contain that path, the URL stays as it is.
        OkGo.<String>get(ApiUrls.V2_AD_INFO.replace("/v2/admin/location", path))
                .params("location", "shijing")
                .execute(callback);
    }

    /** The images of one ad group. */
    public static void requestShiJingProductDetail(Context context, String group, StringCallback callback) {
        // The group is sent as given, and the caller's StringCallback gets the raw body.
        OkGo.<String>get(ApiUrls.AD_GET_SECTION_AD)
                .params("group", group)
                .execute(callback);
    }

    public static void getShanceList(Context context, com.lzy.okgo.c.e_2<AdBean> callback) {
        // Same request as the three-argument form, with AD_POSITION_SHANCE as the position.
        getShanceList(context, callback, AD_POSITION_SHANCE);
    }

    /** The ad materials of an ad position, cached for the day. */
    public static void getShanceList(Context context, com.lzy.okgo.c.e_2<AdBean> callback, String adPosition) {
        // The cache key is URL plus position, so each ad position keeps its own cached copy,
        // delivered before the network answer.
        OkGo.<AdBean>get(ApiUrls.V2_AD_INFO)
                .params("location", adPosition)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(ApiUrls.V2_AD_INFO + adPosition)
                .execute(callback);
    }

    /** Saves a house record of the account: direction, compass degree, name, type and an optional plan photo. */
    public static void requestAddHouseRecord(int degrees, float preciseDegrees, String name, int type, File file, StringCallback callback) {
        // A null name is sent as an empty house_name. degrees goes as an int and precise_degrees
        // as a float, so the compass value keeps its fraction.
        PostRequest<String> request = OkGo.<String>post(HOUSE_RECORD)
                .headers(HEADER_TOKEN, token())
                .params("degrees", degrees)
                .params("precise_degrees", preciseDegrees)
                .params("house_name", name == null ? "" : name)
                .params("type", type);
        // Only with a file is the img part added, which makes OkGo send a multipart upload;
        // without one, plain form fields go.
        if (file != null) {
            request.params("img", file);
        }
        request.execute(callback);
    }

    /** One page of the account's house records. */
    public static void requestHouseRecordList(int page, final DataCallback<FengShuiRecord> callback) {
        // The callback is this package's DataCallback (onSuccess, onEmpty, onFail), not the
        // lib_base one taken by the encrypted calls. Exactly one of its methods runs per request.
        OkGo.<String>get(HOUSE_RECORD)
                .headers(HEADER_TOKEN, token())
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A false status or an unreadable body ends here with onFail, before any
                        // Gson parsing.
                        String data = dataOf(response.body());
                        if (data == null) {
                            callback.onFail();
                            return;
                        }
                        FengShuiRecord record = GSON.fromJson(data, FengShuiRecord.class);
                        // A page whose list is null or empty, such as {"data":[]}, reports onEmpty
                        // rather than a success with nothing in it.
                        if (record == null || record.getData() == null || record.getData().isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(record);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onFail();
                    }
                });
    }

    /**
     * The raw body goes to the caller, which must read the status itself. Only the id is sent; the
     * token header picks the account.
     */
    public static void requestDelHouseRecord(int id, StringCallback callback) {
        OkGo.<String>post(HOUSE_RECORD + "/delete")
                .headers(HEADER_TOKEN, token())
                .params("id", id)
                .execute(callback);
    }

    /** Moves the house records made on this device to the account. */
    public static void requestHouseRecordBind(Context context) {
        // The empty onSuccess drops the answer and errors are not reported, so callers learn
        // nothing of the outcome.
        OkGo.<String>post(HOUSE_RECORD_BIND)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /** The purchase records (orders and their directions) of the account or device. */
    public static void requestGetRecord(Context context, final DataCallback<List<FengShuiRecordModel>> callback) {
        // Both token and device UUID are sent, so the server can match records made on the device
        // as well as those of the account.
        OkGo.<String>get(RECORDS)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = dataOf(response.body());
                        if (data == null) {
                            callback.onFail();
                            return;
                        }
                        // The anonymous TypeToken subclass keeps the element type that erasure
                        // would lose; without it Gson would build maps instead of
                        // FengShuiRecordModel. For example, the text "[]" parses to an empty list
                        // and gives onEmpty.
                        List<FengShuiRecordModel> list = GSON.fromJson(data, new TypeToken<List<FengShuiRecordModel>>() {
                        }.getType());
                        if (list == null || list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onFail();
                    }
                });
    }

    /** Moves the orders of the device to the user (userId) on the server. */
    public static void requestSyncOrder(Context context, StringCallback callback, String userId) {
        // A null userId is sent as empty text.
        OkGo.<String>post(ORDER_SYNC)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .params("user_id", userId == null ? "" : userId)
                .execute(callback != null ? callback : new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /** The account's feng shui orders, as records and as the whole page. */
    public static void getOrderList(Context context, final OrderListCallback callback) {
        // Starts two independent requests at once, orders and records. loadOrderListComplete and
        // getOrderList each run once, in whichever order the answers arrive, so the caller cannot
        // rely on one coming first.
        OkGo.<String>get(ORDERS)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = dataOf(response.body());
                        // An unusable answer gives a null bean, the same as a network error below,
                        // so callers must handle null.
                        OrderListBean bean = data == null ? null : GSON.fromJson(data, OrderListBean.class);
                        callback.loadOrderListComplete(bean);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.loadOrderListComplete(null);
                    }
                });
        // Runs alongside the orders request, not after it.
        requestGetRecord(context, new DataCallback<List<FengShuiRecordModel>>() {
            @Override
            public void onSuccess(List<FengShuiRecordModel> data) {
                callback.getOrderList(data);
            }

            @Override
            public void onFail() {
                // A fresh empty list on failure or emptiness, so getOrderList never receives null.
                // The caller cannot tell a failure from having no records.
                callback.getOrderList(new java.util.ArrayList<FengShuiRecordModel>());
            }

            @Override
            public void onEmpty() {
                callback.getOrderList(new java.util.ArrayList<FengShuiRecordModel>());
            }
        });
    }

    /** One page of the feng shui orders, parsed by the caller's JSON callback. */
    public static void requestFslpOrder(int page, com.lzy.okgo.c.e_2<FslpOrderBean> callback) {
        // Same ORDERS path as getOrderList, but paged and without device_id, so only the token
        // picks the orders. The typed callback parses the body.
        OkGo.<FslpOrderBean>get(ORDERS)
                .headers(HEADER_TOKEN, token())
                .params("page", page)
                .execute(callback);
    }

    /** The house owners (persons) of the account; an expired token asks for a new one. */
    public static void reqPersons(final TokenCallback<List<FengShuiZhaizhuModel>> callback) {
        OkGo.<String>get(PERSONS)
                .headers(HEADER_TOKEN, token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A 401 is checked here and in onError, so an expired token reaches
                        // onFreshToken on either path, and no other callback method runs then.
                        if (response.code() == 401) {
                            callback.onFreshToken();
                            return;
                        }
                        String data = dataOf(response.body());
                        if (data == null) {
                            callback.onFail();
                            return;
                        }
                        List<FengShuiZhaizhuModel> list = GSON.fromJson(data, new TypeToken<List<FengShuiZhaizhuModel>>() {
                        }.getType());
                        if (list == null || list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The response can be null when an error comes without a reply, hence the
                        // check before reading its code.
                        if (response != null && response.code() == 401) {
                            callback.onFreshToken();
                        } else {
                            callback.onFail();
                        }
                    }
                });
    }

    /** Deletes the house owner with this digest; answers whether the server deleted it. */
    public static void reqDelPerson(String digest, final oms.mmc.pay.callback.ResultCallback<Boolean> callback) {
        // The person is named by its digest, not an id, and the boolean comes from statusOf.
        OkGo.<String>post(PERSONS + "/delete")
                .headers(HEADER_TOKEN, token())
                .params("contact_digest", digest)
                .execute(statusOf(callback));
    }

    /** The house-owner analysis of a person (name, gender, birthday) for a house facing direction (answer encrypted). */
    public static void requestZhaiZhuFenxi(String name, String gender, String birthday, String direction,
                                           com.velviria.fengshui.lib_base.core.DataCallback<ZhaiZhuFenXiData> callback) {
        // No token header is sent: the request carries only these four fields, and the typed
        // callback parses the answer.
        OkGo.<ZhaiZhuFenXiData>get(ZHAIZHU_FENXI)
                .params("name", name)
                .params("gender", gender)
                .params("birthday", birthday)
                .params("direction", direction)
                .execute(callback);
    }

    /** The live-stream list. */
    public static void getLingJiZhiBoData(Context context, com.lzy.okgo.c.e_2<LingJiZhiBoBean> callback) {
        // Sent with no parameters and no token header.
        OkGo.<LingJiZhiBoBean>get(ZHIBO_LIST).execute(callback);
    }

    /** Sends each field of a JSON object as a form parameter (arrays and objects as JSON text). */
    private static PostRequest<String> post(String url, JSONObject fields) {
        // Every value is sent as text. {"contacts":[{"n":"a"}],"n":3} becomes contacts=[{"n":"a"}]
        // and n=3, and an explicit JSON null becomes the text "null". The token header is set
        // here, so callers only chain their extra params.
        PostRequest<String> request = OkGo.<String>post(url).headers(HEADER_TOKEN, token());
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            request.params(key, String.valueOf(fields.opt(key)));
        }
        return request;
    }

    /** A StringCallback that answers whether the server's status was true. */
    private static StringCallback statusOf(final PayCallback<Boolean> callback) {
        // A fresh callback per request. The wrapped callback gets exactly one onCallBack, which is
        // false on any network error.
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                boolean ok;
                try {
                    JSONObject json = new JSONObject(response.body());
                    // With a status field, its boolean decides; without one, the presence of
                    // "data" counts as success. For example, {"status":false,"data":1} is false,
                    // {"data":{}} is true and {"msg":"x"} is false.
                    ok = json.has("status") ? json.optBoolean("status") : json.has("data");
                } catch (Exception e) {
                    ok = false;
                }
                callback.onCallBack(ok);
            }

            @Override
            public void onError(Response<String> response) {
                callback.onCallBack(false);
            }
        };
    }

    /** Binds the persons and records of this device to the signed-in account. */
    public static void reqBind(Context context, final oms.mmc.pay.callback.ResultCallback<Boolean> callback) {
        // Only the device UUID is sent; the token tells the server which account receives the
        // device's persons and records.
        OkGo.<String>post(PERSONS_BIND)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(statusOf(callback));
    }

    /** Uploads the house owners entered on this device ({"contacts": [...]}). */
    public static void requpPersons(Context context, JSONObject params,
                                    final oms.mmc.pay.callback.ResultCallback<Boolean> callback) {
        // The JSON fields come first through post, then device_id is added, and the boolean comes
        // from statusOf.
        post(PERSONS, params)
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(statusOf(callback));
    }

    /** Adds one house owner to the account and answers the saved person (null on failure). */
    public static void requpPerson(Context context, JSONObject params, final RefreshTokenCallback<FengShuiZhaizhuModel> callback) {
        post(PERSONS + "/add", params)
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An expired token goes only to onFreshToken; no onCallBack follows.
                        if (response.code() == 401) {
                            callback.onFreshToken();
                            return;
                        }
                        String data = dataOf(response.body());
                        // Null reaches the caller both for a false status and for a missing data
                        // field; otherwise the caller gets the person parsed from data.
                        callback.onCallBack(data == null ? null : GSON.fromJson(data, FengShuiZhaizhuModel.class));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response != null && response.code() == 401) {
                            callback.onFreshToken();
                        } else {
                            callback.onCallBack(null);
                        }
                    }
                });
    }

    /** Moves the device's old house records (a JSON array of degrees, precise_degrees, house_name) to the server. */
    public static void requestDirecteRecords(Context context, String records, final ResultCallback callback) {
        // records is already JSON text and goes unchanged as one form field.
        OkGo.<String>post(HOUSE_RECORDS)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .params("records", records)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null callback is allowed: the upload still runs and its answer is
                        // dropped.
                        if (callback == null) {
                            return;
                        }
                        // Success needs a non-null data field, so an answer like {"status":true}
                        // without data counts as failure here, though statusOf would call it true.
                        if (dataOf(response.body()) != null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /** Uploads purchase records ({"records": [...]}) of the device and account. */
    public static void requestUploadFengShuoRecordList(Context context, JSONObject records, final PayCallback<Boolean> callback) {
        // The fields of records become form params through post, and the boolean comes from
        // statusOf.
        post(RECORDS, records)
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .execute(statusOf(callback));
    }

    /** Uploads the purchase records of one payment; a failed upload leaves them for the caller to retry. */
    public static void requestUploadFengShuiRecord(Context context, JSONObject records, final PayCallback<Boolean> callback,
                                                   List<FengShuiRecordModel> recordList) {
        // Sends exactly the request of requestUploadFengShuoRecordList, so the callback gets the
        // same status boolean.
        requestUploadFengShuoRecordList(context, records, callback);
    }

    /** One page of the pay orders of a category (bazi, ziwei, ...), as the pay server lists them. */
    public static void requestV3Order(Context context, String category, int page, final ApiCallback<ResultModel<PayOrderModel>> callback) {
        // Goes to the pay host and sends token, device UUID and user id together; a null user id
        // becomes empty text.
        OkGo.<String>get(V3_ORDERS)
                .headers(HEADER_TOKEN, token())
                .params("device_id", DeviceUtils.getDeviceUUID(context))
                .params("user_id", LoginManager.getMsgHandler().getUserId() == null ? "" : LoginManager.getMsgHandler().getUserId())
                .params("category", category)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultModel<PayOrderModel> result = null;
                        try {
                            // The whole body, envelope included, is parsed as ResultModel rather
                            // than passed through dataOf. A parse failure is swallowed and leaves
                            // result null.
                            result = GSON.fromJson(response.body(), new TypeToken<ResultModel<PayOrderModel>>() {
                            }.getType());
                        } catch (Exception ignored) {
                        }
                        // The callback gets null for a bad or empty body and, below, for a network
                        // error, so null must be handled.
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onCallBack(null);
                    }
                });
    }
}
