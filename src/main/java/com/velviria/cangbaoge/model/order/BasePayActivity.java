/*
 * Starts a payment and handles the pay SDK's callbacks for it. pay(PaymentParams) packs the pay
 * point, user goods id and goods id into a JSON service content and hands it, with the login user
 * id and product id, to the subclass's abstract pay. On a successful payment, onPaySuccessed
 * parses that same JSON back, stores a local order through OrderManager and calls
 * notifyPaySuccess. The four-argument failure callback calls notifyPayFailure, and the
 * three-argument callbacks do nothing.
 */
package com.velviria.cangbaoge.model.order;

import android.content.Context;
import android.os.Bundle;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.AppPrefs;

import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.MMCPayController.ServiceContent;
import com.talvavan.pay.PayManager;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LifecycleCallback;
import oms.mmc.version.PayVersionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pay流程基类
 */
public abstract class BasePayActivity extends PayVersionManager implements MMCPayController.OnPayListener, LifecycleCallback {
    private PayManager payController = null;

    /**
     * Returns the stored id only if it is non-empty and the login flag is true, where a missing
     * flag counts as false. Otherwise it returns "", so a logged-out user with a leftover id still
     * gets "".
     */
    private String getLoggedInUserId(Context context) {
        String id = AppPrefs.getLoginUserId(context);
        boolean isLogin = AppPrefs.getIsLoginStatus(context, false);
        if (id == null || id.isEmpty() || !isLogin) {
            return "";
        }
        return id;
    }

    /**
     * Subclasses can override this to charge a different product; by default it is
     * AppConfig.PRODUCTID.
     */
    protected String getProductId() {
        return com.velviria.cangbaoge.helper.AppConfig.PRODUCTID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Each subclass must decide how to handle a cancel that carries a third-party order id.
     */
    @Override
    public abstract void onPayCancel(String orderid, String productid, String thirdOrderId, ServiceContent serviceContent);

    @Override
    public void onPayCancel(String orderid, String productid, ServiceContent serviceContent) {
    }

    /**
     * Of the two failure overloads, only this one notifies the failure.
     */
    @Override
    public void onPayFailture(String orderid, String productid, String thirdOrderId, ServiceContent serviceContent) {
        String msg = "setOnPayLinstenerproductid = " + productid + "serverid = " + thirdOrderId
                + "serviceContent = " + serviceContent;
        notifyPayFailure();
    }

    @Override
    public void onPayFailture(String orderid, String productid, ServiceContent serviceContent) {
    }

    @Override
    public void onPaySuccessed(String orderid, String productid, String thirdOrderId, ServiceContent serviceContent) {
        String cont = serviceContent.getContent();
        String msg = "serviceContent = " + cont;
        String orderMsg = "服务器订单ID:" + orderid;
        try {
            // The keys read here are the ones pay(PaymentParams) wrote. If one is missing or goods
            // ids are not integers, the JSONException is only printed, so no order is stored and
            // no success is notified.
            JSONObject jobj = new JSONObject(cont);

            String id = jobj.getString("id");
            int user_goods_id = jobj.getInt("user_goods_id");
            int goods_id = jobj.getInt("goods_id");
            // Each order is keyed by the current time in milliseconds, together with the app_id
            // string resource.
            OrderMap map = OrderMap.newInstance(String.valueOf(System.currentTimeMillis()), getContext().getString(R.string.app_id));
            map.putString("OrderMap_key_order_spid", id);
            map.putString("OrderMap_key_order_orderid", orderid);
            map.putInt("OrderMap_key_user_goods_id", user_goods_id);
            map.putInt("OrderMap_key_order_goodsid", goods_id);
            OrderManager.addOrder(getContext(), map);
            // This passes the payload's "id" field, which is the pay point from
            // pay(PaymentParams), not the server order id.
            notifyPaySuccess(String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaySuccessed(String orderid, String productid, ServiceContent serviceContent) {
    }

    /**
     * These three values go through the pay SDK inside the service content and come back in
     * onPaySuccessed.
     */
    public void pay(PaymentParams payInfo) {
        final JSONObject jobj = new JSONObject();
        try {
            jobj.put("id", payInfo.payPoint);
            jobj.put("user_goods_id", payInfo.userGoodsId);
            jobj.put("goods_id", payInfo.mShengPinBaseInfo.getGoods_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String serviceContentStr = jobj.toString();
        final ServiceContent serviceContent = new ServiceContent(1, serviceContentStr);
        payInfo.shopName = AppPropertyUtils.getAliPayShopName(getContext(), null, payInfo.shopName);
        payInfo.shopContent = payInfo.shopContent;
        // When no user is logged in, the user id passed here is "".
        pay(getLoggedInUserId(getContext()), getProductId(), payInfo.payPoint,
                serviceContent, payInfo);
    }

    public abstract void pay(String lingJiUserid, String productid, String payPoint, ServiceContent mServiceContent,
                             PaymentParams paramsBean);
}
