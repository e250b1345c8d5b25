/*
 * Shared by the pay screen and the PayInfoCallback hooks. Setting the order also fixes the final
 * price, so once an order exists, getFinalPayPrice reports the order amount, not price or
 * originPrice.
 */
package com.talvavan.pay.model;

import com.talvavan.pay.singlepay.MMCV3Pay;

import java.io.Serializable;

/**
 * What a pay screen reports to PayInfoCallback: the params, the chosen way, the order and its prices.
 */
public class PayCallbackModel implements Serializable {
    private PayParams payParams;
    private MMCV3Pay.PayWay payWay;
    private PayOrderModel payOrderModel;
    private PayPointModel payPointModel;
    private float price;
    private float originPrice;
    private float finalPayPrice;

    public PayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public MMCV3Pay.PayWay getPayWay() {
        return payWay;
    }

    public void setPayWay(MMCV3Pay.PayWay payWay) {
        this.payWay = payWay;
    }

    public PayOrderModel getPayOrderModel() {
        return payOrderModel;
    }

    public void setPayOrderModel(PayOrderModel payOrderModel) {
        this.payOrderModel = payOrderModel;
        if (payOrderModel != null) {
            // Only a non-null order updates the final price; setting null keeps the last amount,
            // so 9.9 from an earlier order stays after setPayOrderModel(null).
            finalPayPrice = payOrderModel.getAmount();
        }
    }

    public PayPointModel getPayPointModel() {
        return payPointModel;
    }

    /** The subject of the order once it is made, else the one the caller gave; "" when neither has one. */
    public String getGoodName() {
        // The order's subject wins: with order subject "A" and params subject "B", the name is
        // "A"; with no order it is "B".
        if (payOrderModel != null && payOrderModel.getSubject() != null) {
            return payOrderModel.getSubject();
        }
        return payParams != null && payParams.getSubject() != null ? payParams.getSubject() : "";
    }

    public float price() {
        return price;
    }

    public float originPrice() {
        return originPrice;
    }

    public float getFinalPayPrice() {
        return finalPayPrice;
    }
}
