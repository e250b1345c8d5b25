/*
 * Each method builds an OkGo request on HOST plus a path and tags it with the caller's tag; it
 * then either executes the request or returns it. The callback forms go through call(), which
 * hands the parsed body to ApiCallback on success and null on error. reqOrderInfo and
 * reqChargeInfo address an order by its id in the path. The get*Req methods return the request
 * unexecuted, so the caller must execute it with its own callback.
 */
package com.talvavan.pay.http;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.talvavan.pay.ApiCallback;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Requests to the pay server (channels, orders, charges, prices, pay points, coupons, person records).
 * The ApiCallback forms answer null (or false) when a request fails.
 */
public class PayApi {
    /**
     * Every path is joined to this base by url(), each path beginning with a slash, so changing it
     * moves all requests at once.
     */
    public static final String HOST = "https://pay.example";

    private static String url(String path) {
        return HOST + path;
    }

    /**
     * Adapts OkGo's callback to ApiCallback: any failure OkGo reports through onError reaches the
     * caller as null, so callers cannot tell a failure from an empty answer.
     */
    private static <T> void call(Request<T, ?> request, Type type, final ApiCallback<T> callback) {
        request.execute(new ResponseCallback<T>(type) {
            @Override
            public void onSuccess(Response<T> response) {
                callback.onCallBack(response.body());
            }

            @Override
            public void onError(Response<T> response) {
                callback.onCallBack(null);
            }
        });
    }

    public static void reqPayList(Context context, String tag, String appId, ApiCallback<ResultModel<PayChannelModel>> callback) {
        // The tag lets all requests started under it be cancelled together through OkGo's
        // cancelTag.
        GetRequest<ResultModel<PayChannelModel>> request = OkGo.<ResultModel<PayChannelModel>>get(url("/pay/v3/channels")).tag(tag);
        request.params("app_id", appId);
        // An anonymous TypeToken subclass keeps the generic argument PayChannelModel at runtime; a
        // class literal would lose it to erasure, and the items would not parse as
        // PayChannelModel.
        call(request, new TypeToken<ResultModel<PayChannelModel>>() {
        }.getType(), callback);
    }

    public static void reqOrderInfo(Context context, String tag, String orderId, String userId, ApiCallback<PayOrderModel> callback) {
        // Uses the request built by getOrderInfoReq, so both ways of asking for an order hit the
        // same path with the same user_id parameter.
        call(getOrderInfoReq(context, tag, orderId, userId), PayOrderModel.class, callback);
    }

    /**
     * Returns the request without executing it; the caller runs it with its own callback, for
     * example to handle errors itself.
     */
    public static GetRequest<PayOrderModel> getOrderInfoReq(Context context, String tag, String orderId, String userId) {
        GetRequest<PayOrderModel> request = OkGo.<PayOrderModel>get(url("/pay/v3/orders/" + orderId)).tag(tag);
        request.params("user_id", userId);
        return request;
    }

    public static void reqAddOrder(Context context, String tag, PayParams params, ApiCallback<PayOrderModel> callback) {
        PostRequest<PayOrderModel> request = OkGo.<PayOrderModel>post(url("/pay/v3/orders")).tag(tag);
        request.params("app_id", params.getAppId());
        request.params("product_type", params.getProductType());
        request.params("record_id", params.getRecordId());
        request.params("user_id", params.getUserId());
        request.params("products", params.getProductString());
        request.params("price_product_id", params.getPriceProductId());
        request.params("price_type", params.getPriceType());
        request.params("coupon_rule", params.getCouponRule());
        request.params("coupon_app_id", params.getCouponAppId());
        request.params("use_coupon", params.isUseCoupon());
        // The amount is sent only when the caller set a custom one; otherwise no amount field is
        // sent at all.
        if (params.getCustomAmount() != null) {
            request.params("amount", params.getCustomAmount());
        }
        call(request, PayOrderModel.class, callback);
    }

    /** The charge is the channel's pay order as a string, handed on to the pay SDK unread. */
    public static void reqChargeInfo(Context context, String tag, String orderId, String channelId, String appId, ApiCallback<String> callback) {
        PostRequest<String> request = OkGo.<String>post(url("/pay/v3/orders/" + orderId + "/charge")).tag(tag);
        request.params("channel_id", channelId);
        request.params("app_id", appId);
        call(request, String.class, callback);
    }

    /** The product prices as a JSON array of {product_id, price, vip}. */
    public static void getPriceReq(Context context, String tag, StringCallback callback) {
        // Runs at once with the caller's StringCallback rather than through call(), so the caller
        // parses the array and handles failures in its own onError.
        OkGo.<String>get(url("/pay/v3/prices")).tag(tag).execute(callback);
    }

    /**
     * Returned unexecuted, like getOrderInfoReq; the pay point id goes in the path, and the
     * product and price type go as query parameters.
     */
    public static GetRequest<PayPointModel> getPointReq(Context context, String tag, String pointId, String priceProductId, String priceType) {
        GetRequest<PayPointModel> request = OkGo.<PayPointModel>get(url("/pay/v3/points/" + pointId)).tag(tag);
        request.params("product_id", priceProductId);
        request.params("price_type", priceType);
        return request;
    }

    public static GetRequest<List<CouponModel>> getCouponReq(Context context, String tag, String userId, String appId, String status, String productId, String rule) {
        GetRequest<List<CouponModel>> request = OkGo.<List<CouponModel>>get(url("/pay/v3/coupons")).tag(tag);
        request.params("user_id", userId);
        request.params("app_id", appId);
        request.params("status", status);
        request.params("product_id", productId);
        request.params("rule", rule);
        return request;
    }

    public static void reqRecords(Context context, String tag, String udid, String userId, String product, String type, int page, int perPage, ApiCallback<ResultModel<RecordModel>> callback) {
        GetRequest<ResultModel<RecordModel>> request = OkGo.<ResultModel<RecordModel>>get(url("/pay/v3/records")).tag(tag);
        request.params("device_sn", udid);
        request.params("user_id", userId);
        request.params("product", product);
        request.params("type", type);
        // page and per_page are sent exactly as passed; the method does not check that they are
        // positive.
        request.params("page", page);
        request.params("per_page", perPage);
        call(request, new TypeToken<ResultModel<RecordModel>>() {
        }.getType(), callback);
    }

    /** Saves a record; the callback gets the id the server gave it, or null when it was not saved. */
    public static void addRecord(Context context, String tag, String udid, String userId, String type, RecordModel record, final ApiCallback<String> callback) {
        PostRequest<RecordModel> request = OkGo.<RecordModel>post(url("/pay/v3/records")).tag(tag);
        request.params("device_sn", udid);
        request.params("user_id", userId);
        request.params("type", type);
        // The whole record travels as one form field holding its JSON text, made by the app's Gson
        // set-up through JsonUtils.
        request.params("record", JsonUtils.toJson(record));
        call(request, RecordModel.class, new ApiCallback<RecordModel>() {
            @Override
            public void onCallBack(RecordModel saved) {
                // Only the saved record's id is passed on; a failed request gives null here, so
                // the caller also sees null when the answer carries no id.
                callback.onCallBack(saved != null ? saved.getId() : null);
            }
        });
    }

    public static void reqBindAccount(Context context, String tag, String userId, final ApiCallback<Boolean> callback) {
        PostRequest<JsonObject> request = OkGo.<JsonObject>post(url("/pay/v3/records/bind")).tag(tag);
        request.params("user_id", userId);
        call(request, JsonObject.class, new ApiCallback<JsonObject>() {
            @Override
            public void onCallBack(JsonObject answer) {
                // Any parsed answer counts as bound, whatever it contains; only an error, which
                // call turns into null, gives false.
                callback.onCallBack(answer != null);
            }
        });
    }

    /** Host and Date headers of a request to an algorithm server. */
    public static HttpHeaders genDefaultHeads(String host, String method, String path) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Host", host);
        // Locale.US keeps day and month names in English whatever the device language, and the GMT
        // zone makes the literal 'GMT' suffix true. A new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        headers.put("Date", format.format(new Date()));
        return headers;
    }

    /** The app's own headers: its package name. */
    public static HttpHeaders genOtherHeaders(Context context) {
        return new HttpHeaders("X-App-Package", context.getPackageName());
    }
}
