/*
 * Reads the stored order id and posts it, with the app key, to the WeChat v3 order-check address.
 * On a success status it clears the stored id, then tells the callback. Nothing is sent when no id
 * is stored. A network error or a failed status leaves the id stored for a later check.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;
import com.velviria.base.http.error.HttpError;

import oms.mmc.util.SpUtil;

/**
 * Asks the pay server about the last order the pay screen created ("last_order_id"), in case the
 * app was closed while WeChat was paying it. When the server reports it paid, the order is no
 * longer kept and the callback hears its id.
 */
public class WxOrderChecker {

    public interface CheckCallback {
        void onOrderPaid(String orderId);
    }

    private static final String KEY_LAST_ORDER = "last_order_id";

    private final Activity activity;
    private final CheckCallback callback;

    public WxOrderChecker(Activity activity, CheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void check() {
        // The cast assumes the value under this key was stored as a String.
        final String orderId = (String) SpUtil.get(activity, KEY_LAST_ORDER, "");
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Always uses the v3 path, whatever the pay params' isWxPayV3 was.
        HttpRequest request = new HttpRequest.Builder(PayUrls.getCheckOrderUrl(true))
                .setMethod(HttpRequest.METHOD_POST)
                .addParam("appkey", PayUrls.getAppKey())
                .addParam("ordersn", orderId)
                .build();
        HttpRequestManager.getInstance(activity).request(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (ResponseParser.getBaseData(result).isSuccess()) {
                    // Cleared before the callback, so a check started from inside it finds nothing
                    // to ask about.
                    remove(orderId);
                    if (callback != null) {
                        callback.onOrderPaid(orderId);
                    }
                }
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }

    public void remove(String orderId) {
        // Clears only while the stored id is still this one, so a newer order saved in the
        // meantime is kept. A null id never matches.
        if (orderId != null && orderId.equals(SpUtil.get(activity, KEY_LAST_ORDER, ""))) {
            SpUtil.put(activity, KEY_LAST_ORDER, "");
        }
    }
}
