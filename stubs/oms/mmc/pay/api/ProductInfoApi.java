/* Stand-in for the pay SDK class oms.mmc.pay.api.ProductInfoApi: asks the pay server for a
 * product's name and prices (POST of the product and server ids) and reads the JSON answer. */
package oms.mmc.pay.api;

import android.app.Activity;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;
import com.velviria.base.http.error.HttpError;

import org.json.JSONObject;

import oms.mmc.pay.PayIntentParams;

public class ProductInfoApi {

    public interface ProductInfoCallback {
        void onSuccess(ProductInfo info);

        void onError(String msg);
    }

    public static class ProductInfo {
        public String serverid;
        public String productName;
        public String productContent;
        public String productNum;
        public String priceOriginal;
        public String priceDiscount;
    }

    public static void getProductInfo(Activity activity, String url, PayIntentParams params, ProductInfoCallback callback) {
        HttpRequest request = new HttpRequest.Builder(url)
                .setMethod(HttpRequest.METHOD_POST)
                .addParam("product_id", params.productid)
                .addParam("server_id", params.serverid == null ? "" : params.serverid)
                .addParam("prize_id", params.prizeid == null ? "" : params.prizeid)
                .addParam("online_order_id", params.onLineOrderId == null ? "" : params.onLineOrderId)
                .build();
        HttpRequestManager.getInstance(activity).request(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    ProductInfo info = new ProductInfo();
                    info.serverid = data.optString("server_id", params.serverid);
                    info.productName = data.optString("product_name");
                    info.productContent = data.optString("product_content");
                    info.productNum = data.optString("product_num", "1");
                    info.priceOriginal = data.optString("price_original");
                    info.priceDiscount = data.optString("price_discount");
                    callback.onSuccess(info);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(HttpError error) {
                callback.onError(error.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
