/*
 * Caches the server price list in shared preferences and reads prices back from it by product id.
 * It also turns the payment screen's result intent into an order id. getPriceInfo must have stored
 * the list before getPrice or getVipPrice can return anything but "". Each lookup re-parses the
 * stored JSON array and returns the first entry whose product_id matches. handlePayResult reads
 * PayManager's request code and the pay_status and pay_order_data extras.
 */
package com.talvavan.mingdeng.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talvavan.pay.PayManager;
import com.talvavan.pay.http.PayApi;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.util.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格辅助类
 */
public class PriceHelper {

    /**
     * The preference key under which the raw price response body is stored and read.
     */
    public static final String PRICE_KEY = "lingji_price_key_sp";


    /**
     * The four product-id arrays share the same suffix in the same position. This lets one index
     * choose the matching product for a single lamp or for a 2-, 3- or 5-lamp pack.
     */
    public  static  final  String[] MING_DENG_PRODUCT_ID = new String[]{
            "mingdeng_30",
            "mingdeng_90",
            "mingdeng_365",
            "mingdeng_1095"
    };

    public  static  final  String[] MING_DENG_GROUP_2_PRODUCT_ID = new String[]{
            "mingdengtaocan_2_30",
            "mingdengtaocan_2_90",
            "mingdengtaocan_2_365",
            "mingdengtaocan_2_1095"
    };

    public  static  final  String[] MING_DENG_GROUP_3_PRODUCT_ID = new String[]{
            "mingdengtaocan_3_30",
            "mingdengtaocan_3_90",
            "mingdengtaocan_3_365",
            "mingdengtaocan_3_1095"
    };

    public  static  final  String[] MING_DENG_GROUP_5_PRODUCT_ID = new String[]{
            "mingdengtaocan_5_30",
            "mingdengtaocan_5_90",
            "mingdengtaocan_5_365",
            "mingdengtaocan_5_1095"
    };

    /**
     * 获取价格
     *
     * @param context
     * @param productId
     * @return
     */
    public static String getPrice(Context context,String productId) {
        // Reads the raw body that getPriceInfo last saved. It is empty until the first successful
        // price request.
        String price = (String) SpUtil.get(context, PRICE_KEY, "");

        if (!TextUtils.isEmpty(price)) {
            try {
                JSONArray jsonArray = new JSONArray(price);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (productId.equals(json.getString("product_id"))) {
                        // Every ".00" is removed. For example, "19.00" becomes "19", while "19.50"
                        // is unchanged.
                        return json.getString("original_price").replace(".00", "");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached when nothing is cached, when no entry matches, or when the stored JSON
        // fails to parse.
        return "";
    }


    /**
     * 获取支付价格
     *
     * @param context
     */
    public static void getPrice(Context context){
        // Refreshes the cache without being told when the refresh has finished.
        getPriceInfo(context,null);
    }

    /**
     * 获取支付价格
     *
     * @param context
     */
    public static void getPriceInfo(Context context,PriceCallback priceCallback){
        PayApi.getPriceReq(context, "price", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only success is handled. On failure the previously stored list stays in place,
                // and the callback is not called.
                SpUtil.put(context, PRICE_KEY, response.body());
                if(priceCallback != null){
                    priceCallback.onSuccess();
                }
            }
        });
    }


    /**
     * Same lookup as getPrice, but reads the "vip" field instead of "original_price".
     */
    public static String getVipPrice(Context context,String productId) {
        String price = (String) SpUtil.get(context, PRICE_KEY, "");
        if (!TextUtils.isEmpty(price)) {
            try {
                JSONArray jsonArray = new JSONArray(price);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (productId.equals(json.getString("product_id"))) {
                        return json.getString("vip").replace(".00", "");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    public interface PriceCallback {
        void onSuccess();
    }

    /**
     * Acts only on PayManager's request code with RESULT_OK and non-null data. In any other case
     * neither callback is called.
     */
    public static void handlePayResult(int requestCode, int resultCode, @Nullable Intent data, PayResultCallback callback) {
        if (requestCode == PayManager.PAY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int payStatus = data.getIntExtra("pay_status", 0);
                // Only a pay_status of 2 counts as paid. Any other value, including the default 0
                // when the extra is missing, calls onFail.
                if (payStatus == 2) {
                    String payOrderData = data.getStringExtra("pay_order_data");
                    if (callback != null) {
                        try {
                            // Order data starting with "LAPP" is passed through unchanged.
                            // Anything else is parsed as JSON and its "id" field is used. If
                            // parsing fails, neither callback runs.
                            if(!payOrderData.startsWith("LAPP")){
                                JSONObject jsonObject = new JSONObject(payOrderData);
                                payOrderData = jsonObject.getString("id");
                            }
                            callback.onSuccess(payOrderData);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        }
    }

    public interface PayResultCallback{
        void onSuccess(String orderId);
        void onFail();
    }
}
