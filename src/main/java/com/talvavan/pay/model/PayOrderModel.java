/*
 * Read-only order as the pay server returns it. The SerializedName annotations map the JSON keys
 * id, record_id and paid_at onto these fields. The order's products arrive as one page of
 * PayParams.Products wrapped in a ResultModel.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order of the pay server. It counts as paid only when its status is "paid".
 */
public class PayOrderModel implements Serializable {
    @SerializedName("id")
    private String orderId;
    @SerializedName("record_id")
    private String recordId;
    private String status;
    private float amount;
    private ResultModel<PayParams.Products> products;
    private String subject;
    @SerializedName("paid_at")
    private String paidAt;

    public String getSubject() {
        return subject;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRecordId() {
        return recordId;
    }

    public float getAmount() {
        return amount;
    }

    public ResultModel<PayParams.Products> getProducts() {
        return products;
    }

    /**
     * The constant comes first, so a missing status reads as unpaid instead of throwing.
     */
    public boolean isPay() {
        return "paid".equals(status);
    }
}
