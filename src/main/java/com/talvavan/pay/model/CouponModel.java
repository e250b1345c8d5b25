package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's coupon: its type (a fixed saving, a random saving up to maxSave, or a discount in tenths), name and expiry.
 */
public class CouponModel implements Serializable {
    private String id;
    private String name;
    private String type;
    private Float save;
    @SerializedName("max_save")
    private Float maxSave;
    private Float discount;
    @SerializedName("expired_at")
    private String expiredAt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Float getSave() {
        return save;
    }

    public Float getMaxSave() {
        return maxSave;
    }

    public Float getDiscount() {
        return discount;
    }

    public String getExpiredAt() {
        return expiredAt;
    }
}
