/*
 * Gives callers one entry point for the order network calls and forwards each one to the
 * OrderRequestManager singleton it takes at construction. Most methods pass straight through with
 * the caller's callback. The two sync methods instead wrap the response in their own callback and
 * reduce it to onSyncSuccess or onSyncFailure on a JieYiSyncListener. The cancel methods cancel
 * in-flight requests by the same tag strings the manager assigns, so those strings must stay in
 * step with it.
 */
package com.velviria.lib.jieyizhuanqu.net;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.c.c_2;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiSyncListener;
import com.velviria.lib.jieyizhuanqu.bridge.web.DefaultJsonCallback;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * <p>
 *     订单请求外观 统一请求
 * <p>
 */
public class OrderFacade {

    OrderRequestManager orderRequest;

    /**
     * Lazy singleton: the holder class is initialised, and the facade built, only on the first
     * call here, and JVM class initialisation guarantees this happens once even across threads.
     */
    public static OrderFacade getInstant() {
        return OrderFacade.InstanceHolder.INSTANT;
    }

    private static final class InstanceHolder {
        public static OrderFacade INSTANT = new OrderFacade();
    }

    private OrderFacade() {
        orderRequest = OrderRequestManager.getInstance();
    }

    /**
     * Cancels every request on the shared OkGo client that carries any of the given tags; with no
     * arguments the loop does nothing.
     */
    public void requestCancle(String... tag) {
        for (int i = 0; i < tag.length; i++) {
            OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), tag[i]);
        }
    }

    public void requestCancleSyncUserId() {
        // Same tag that OrderRequestManager.requestSyncUserId sets on its request.
        requestCancle("markSyncUserId");
    }

    public void requestCancleV3SyncOrder() {
        // Matches the tag that requestV3SyncOrderInfo sets in the manager.
        requestCancle("markSyncOrder");
    }

    public void requestCreateOrder(String orderSign) {
        orderRequest.requestCreateOrder(orderSign);
    }

    public void requestDeleteOrder(String orderSign, c_2 callback) {
        orderRequest.requestDeleteOrder(orderSign, callback);
    }

    public void requestObtainResult(String detailId, int mPayVersion, c_2 callback) {
        orderRequest.requestObtainResult(detailId, mPayVersion, callback);
    }

    public void requestObtainResult(String detailId, c_2 callback) {
        // Defaults the pay version to 1.
        requestObtainResult(detailId, 1, callback);
    }

    public void requestOrderList(int page, c_2 callback) {
        orderRequest.requestOrderList(page, callback);
    }

    public void requestSyncUserId(JieYiSyncListener listener) {
        String userId = JieYiManager.getInstant().getCallModel().getUseId();
        // With no user id, no request is sent and the listener gets no callback, neither success
        // nor failure.
        if (!TextUtils.isEmpty(userId)) {
            requestSyncUserId(userId, new DefaultJsonCallback() {
                @Override
                public void onError(Response response) {
                    super.onError(response);
                    if (listener != null)
                        listener.onSyncFailure();
                }

                @Override
                public void onSuccess(Response response) {
                    super.onSuccess(response);
                    try {
                        // A body that is not a String or not valid JSON throws here and ends in
                        // the catch, which reports failure.
                        String data = (String) response.body();
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        // Only a JSON code of 200 counts as synced; for example {"code":500}, or a
                        // body with no code (optInt gives 0), calls onSyncFailure.
                        if (code == 200) {
                            if (listener != null)
                                listener.onSyncSuccess();
                        } else {
                            if (listener != null)
                                listener.onSyncFailure();
                        }
                        JieYiConstants.getJieYiLogTag("解疑模块订单同步成功：  code:   " + code);
                    } catch (Exception e) {
                        if (listener != null)
                            listener.onSyncFailure();
                    }
                }
            });
        }
    }

    public void requestSyncUserId(String userId, c_2 callback) {
        orderRequest.requestSyncUserId(userId, callback);
    }

    public void requestUnLockOrder(String orderSign) {
        orderRequest.requestUnLockOrder(orderSign);
    }


    public void requestV3OrderList(int current, c_2 callback) {
        orderRequest.requestV3OrderList(current, callback);
    }

    public void requestV3SyncOrderInfo(c_2 callback) {
        orderRequest.requestV3SyncOrderInfo(callback);
    }

    public void requestV3SyncOrderInfo(final JieYiSyncListener listener) {
        orderRequest.requestV3SyncOrderInfo(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                //403 表示请求成功，但是暂无订单信息，所以放入成功回调中
                int code = response.code();
                String body = "";
                // HTTP 403 maps to success and any other error code to failure; the log message
                // follows the same split.
                if (403 == code) {
                    if (listener != null)
                        listener.onSyncSuccess();
                    body = "V3解疑同步请求成功，暂无单子！  ";
                } else {
                    if (listener != null)
                        listener.onSyncFailure();
                    body = "V3解疑同步失败！  ";
                }
                JieYiConstants.getJieYiLogTag(body);
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("code");
                    // Unlike the user id sync, which wants 200, this V3 response signals success
                    // with code 1; for example {"code":1} reports success and {"code":0} reports
                    // failure.
                    if (code == 1) {
                        if (listener != null)
                            listener.onSyncSuccess();
                        body = "V3解疑同步成功！  " + body;
                    } else {
                        if (listener != null)
                            listener.onSyncFailure();
                        body = "V3解疑同步失败！  " + body;
                    }
                    JieYiConstants.getJieYiLogTag(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onSyncFailure();
                    body = "V3解疑解析失败！  " + body;
                    JieYiConstants.getJieYiLogTag(body);
                }
            }
        });
    }
}
