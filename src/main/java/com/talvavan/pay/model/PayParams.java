/*
 * Carries everything the pay screen needs to place or pay an order. A caller builds it with one of
 * the genPayParams overloads, adds optional settings through the setters, then passes it to
 * startPay. startPay serializes the object into a Bundle and launches PayActivity for a result.
 * startPay also changes the object it is given: the products list becomes productString and is
 * cleared, so later readers must use getProductString. The callback field stays behind in the
 * caller's instance.
 */
package com.talvavan.pay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.PayManager;
import com.talvavan.pay.callback.PayInfoCallback;
import com.talvavan.pay.http.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * What a payment is for: the app, the module, the record (person) it belongs to, the products and the
 * price and coupon settings. startPay hands it to the pay screen.
 */
public class PayParams implements Serializable {
    /**
     * Bundle key that startPay stores the serialized params under; the receiving screen has to
     * read the same key.
     */
    public static final String INTENT_KEY = "com_velviria_pay_intent_params";

    private String appId;
    private String productType;
    private String recordId;
    /**
     * Optional; only the six-argument genPayParams sets it.
     */
    private RecordModel record;
    private String userId;
    private String lingjiUserId;
    private String orderId;
    /**
     * Cleared by startPay once it is copied into productString, so getProducts returns null after
     * the launch.
     */
    private List<Products> products;
    /**
     * JSON text of the products list, written by startPay or by setProductString.
     */
    private String productString;
    /**
     * Product id of an order placed elsewhere, set together with orderId by the two-argument
     * genPayParams.
     */
    private String priceProductId;
    private String priceType;
    private String description;
    private String subject;
    private String couponRule;
    private boolean useCoupon;
    private String couponAppId;
    private String couponId;
    /**
     * Boxed so it can stay null when no custom amount is given.
     */
    private Float customAmount;
    private boolean showVipIntro;
    /**
     * Transient: Java serialization skips it, so the form that startPay writes into the Bundle
     * carries no callback.
     */
    private transient PayInfoCallback payInfoCallback;

    /** One product of the order: its id and the parameters the service needs. */
    public static class Products implements Serializable {
        private String id;
        private JsonObject parameters;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public JsonObject getParameters() {
            return parameters;
        }

        public void setParameters(JsonObject parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Fills only the app id, product type, record id and products. Every other field keeps its
     * Java default (null or false) until a setter runs.
     */
    public static PayParams genPayParams(Context context, String appId, String productType, String recordId, List<Products> products) {
        PayParams params = new PayParams();
        params.appId = appId;
        params.productType = productType;
        params.recordId = recordId;
        params.products = products;
        return params;
    }

    /**
     * Same as the five-argument overload, then attaches the full record model next to its id.
     */
    public static PayParams genPayParams(Context context, String appId, String productType, String recordId, RecordModel record, List<Products> products) {
        PayParams params = genPayParams(context, appId, productType, recordId, products);
        params.record = record;
        return params;
    }

    /** Pays an order that the Q&A web page already placed: its product and its order id. */
    public static PayParams genPayParams(String productId, String orderId) {
        PayParams params = new PayParams();
        params.priceProductId = productId;
        params.orderId = orderId;
        return params;
    }

    /** Opens the pay screen; its answer comes back to the activity's onActivityResult with PayManager.PAY_REQUEST_CODE. */
    public static void startPay(Activity activity, PayParams params) {
        // JsonObject is not Serializable: the products travel as their JSON string.
        if (params.products != null) {
            // Example: two products become one JSON array string here. Because products is then
            // nulled, a second startPay with the same object skips this block and sends the
            // earlier string.
            params.productString = JsonUtils.toJson(params.products);
            params.products = null;
        }
        // A fresh Bundle on each call, so INTENT_KEY is the only extra this method adds.
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_KEY, params);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, PayManager.PAY_REQUEST_CODE);
    }

    public String getAppId() {
        return appId;
    }

    public String getProductType() {
        return productType;
    }

    public String getRecordId() {
        return recordId;
    }

    public RecordModel getRecord() {
        return record;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLingjiUserId(String lingjiUserId) {
        this.lingjiUserId = lingjiUserId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public String getProductString() {
        return productString;
    }

    public void setProductString(String productString) {
        this.productString = productString;
    }

    public String getPriceProductId() {
        return priceProductId;
    }

    public void setPriceProductId(String priceProductId) {
        this.priceProductId = priceProductId;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getCouponAppId() {
        return couponAppId;
    }

    public void setCouponAppId(String couponAppId) {
        this.couponAppId = couponAppId;
    }

    public String getCouponId() {
        return couponId;
    }

    public Float getCustomAmount() {
        return customAmount;
    }

    public void setCustomAmount(Float customAmount) {
        this.customAmount = customAmount;
    }

    public boolean isShowVipIntro() {
        return showVipIntro;
    }

    public void setShowVipIntro(boolean showVipIntro) {
        this.showVipIntro = showVipIntro;
    }

    /**
     * Null on any instance rebuilt from its serialized form, since the field is transient.
     */
    public PayInfoCallback getPayInfoCallback() {
        return payInfoCallback;
    }

    public void setPayInfoCallback(PayInfoCallback payInfoCallback) {
        this.payInfoCallback = payInfoCallback;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
