/*
 * Read-only view of one coupon: every field has only a getter, and the SerializedName annotations
 * map snake_case JSON keys such as max_save onto the Java fields. The nested ModuleScope and
 * Extend are Serializable too, as the whole object must be for a coupon to serialize.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user's coupon: its type (a fixed saving, a random saving up to maxSave, or a discount in tenths), name and expiry.
 */
public class CouponModel implements Serializable {
    private String id;
    private String name;
    private String type;
    /**
     * Boxed Float, so a value the data leaves out is null rather than 0; unboxing such a null into
     * a float throws NullPointerException.
     */
    private Float save;
    @SerializedName("max_save")
    private Float maxSave;
    private Float discount;
    @SerializedName("expired_at")
    private String expiredAt;
    private String code;
    @SerializedName("module_scopes")
    private List<ModuleScope> moduleScopes;
    private Extend extend;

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

    public String getCode() {
        return code;
    }

    public List<ModuleScope> getModuleScopes() {
        return moduleScopes;
    }

    public Extend getExtend() {
        return extend;
    }

    /**
     * A module the coupon can be used in, by its code.
     */
    public static class ModuleScope implements Serializable {
        @SerializedName("module_code")
        private String moduleCode;

        public String getModuleCode() {
            return moduleCode;
        }
    }

    /**
     * What the coupon leads to: a "url" or a "module" (action, with its data) and the price after the coupon.
     */
    public static class Extend implements Serializable {
        /**
         * The after-coupon price is text and must be parsed before any arithmetic with the Float
         * fields of the coupon.
         */
        @SerializedName("after_price")
        private String afterPrice;
        private String type;
        private String action;
        private String data;

        public String getAfterPrice() {
            return afterPrice;
        }

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }

        public String getData() {
            return data;
        }
    }
}
