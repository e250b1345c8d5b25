/*
 * Static helpers for the pay flow. getPrice(Context) caches the server's price list, a JSON array,
 * in shared preferences, and the two price readers look products up in that cache. They return ""
 * until a fetch has succeeded. goPay fills in user and VIP settings and opens PayActivity with
 * PAY_REQ_CODE. The handlePayResult methods accept only results for that request code and turn
 * them into OrderPayCallback calls.
 */
package com.velviria.cangbaoge.model.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.util.JsonUtils;
import com.talvavan.pay.util.PayApi;
import com.talvavan.pay.model.PayParams;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.util.SpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayUtils {
    public static final int PAY_REQ_CODE = 2345;
    public static final String[] PRIZE = {"0714001", "0714002", "0714003"};
    public static final String[] PRODUCTID = {"cangbaoge_30", "cangbaoge_90", "cangbaoge_365"};

    public static final String MODULE_NAME_CBG = "cangbaoge";

    /**
     * Finds the cached entry whose product_id matches and returns its original_price with ".00"
     * removed, so "68.00" becomes "68" but "68.50" stays as it is. It returns "" when nothing is
     * cached, when no entry matches, or when parsing fails.
     */
    public static String getPrice(Context context, String productId) {
        String price = "";
        String saveData = (String) SpUtil.get(context, "lingji_cangbaoge_price_key_sp", "");
        if (!TextUtils.isEmpty(saveData)) {
            try {
                JSONArray jsonArray = new JSONArray(saveData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String productId1 = jsonObject.getString("product_id");
                    if (productId.equals(productId1)) {
                        String product_price = jsonObject.getString("original_price");
                        product_price = product_price.replace(".00", "");
                        price = product_price;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return price;
    }

    /**
     * The request is asynchronous, and only a successful response overwrites the cache; otherwise
     * the earlier cached list stays.
     */
    public static void getPrice(final Context context) {
        PayApi.getPriceReq(context, "price", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SpUtil.put(context, "lingji_cangbaoge_price_key_sp", response.body());
            }
        });
    }

    /**
     * Works the same way as getPrice(Context, String) but reads the "vip" field, so "38.00"
     * becomes "38".
     */
    public static String getVipPrice(Context context, String productId) {
        String price = "";
        String saveData = (String) SpUtil.get(context, "lingji_cangbaoge_price_key_sp", "");
        if (!TextUtils.isEmpty(saveData)) {
            try {
                JSONArray jsonArray = new JSONArray(saveData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String productId1 = jsonObject.getString("product_id");
                    if (productId.equals(productId1)) {
                        String product_price = jsonObject.getString("vip");
                        product_price = product_price.replace(".00", "");
                        price = product_price;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return price;
    }

    /**
     * Throws on null params; every other launch error is swallowed below.
     */
    public static void goPay(Activity context, PayParams params) {
        if (params == null) {
            throw new IllegalArgumentException("payParams 不能为null");
        }

        Bundle bundle = new Bundle();
        // The user id and lingji user id are copied into params only when a user id is set;
        // otherwise whatever params already holds is kept.
        if(!TextUtils.isEmpty(com.velviria.cangbaoge.helper.AppConfig.getInstance(context).getUserId())){
            params.setUserId(com.velviria.cangbaoge.helper.AppConfig.getInstance(context).getUserId());
            params.setLingjiUserId(com.velviria.cangbaoge.helper.AppConfig.getInstance(context).getLingjiUserId());
        }
        // VIP users get the "vip" price type and no VIP intro. For other users the price type is
        // left unchanged and the intro is shown.
        if (com.velviria.cangbaoge.helper.AppConfig.getInstance(context).isVip()) {
            params.setPriceType("vip");
            params.setShowVipIntro(false);
        } else {
            params.setShowVipIntro(true);
        }
        // The product list is sent as a JSON string, and the list field is set to null, so only
        // the string form goes into the Serializable bundle extra.
        String productString = JsonUtils.toJson(params.getProducts());
        params.setProductString(productString);
        params.setProducts(null);
        bundle.putSerializable("com_velviria_pay_intent_params", params);


        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtras(bundle);
        // If the launch fails, the exception is ignored, so no result comes back and no callback
        // is ever called.
        try {
            context.startActivityForResult(intent, PAY_REQ_CODE);
        } catch (Exception e) {

        }
    }

    /**
     * A callback is called only for PAY_REQ_CODE with RESULT_OK and non-null data. A cancelled
     * result, a different request code or missing data calls neither onSuccess nor onFail.
     */
    public static void handlePayResult(int requestCode, int resultCode, Intent data, OrderPayCallback callback) {
        if (requestCode == PAY_REQ_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // When pay_status is absent it defaults to 0, which goes to the default branch and
                // onFail.
                int payStatus = data.getIntExtra("pay_status", 0);
                switch (payStatus) {
                    // 2 means the payment succeeded; any other status is a failure
                    case 2:
                        String orderData = data.getStringExtra("pay_order_data");
                        try {
                            // Success needs pay_order_data to be JSON with an "id" field. Null,
                            // malformed or id-less data is caught and turned into onFail.
                            JSONObject jobj = new JSONObject(orderData);
                            if (callback != null) {
                                callback.onSuccess(jobj.getString("id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onFail();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Uses the same checks as handlePayResult, but passes the raw pay_order_data string, which can
     * be null, to onSuccess without parsing it.
     */
    public static void handlePayResultForGm(int requestCode, int resultCode, Intent data, OrderPayCallback callback) {
        if (requestCode == PAY_REQ_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int payStatus = data.getIntExtra("pay_status", 0);
                switch (payStatus) {
                    case 2:
                        String orderData = data.getStringExtra("pay_order_data");
                        if (callback != null) {
                            callback.onSuccess(orderData);
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onFail();
                        }
                        break;
                }
            }
        }
    }

}
