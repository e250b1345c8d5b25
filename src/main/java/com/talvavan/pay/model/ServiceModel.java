/*
 * One purchased service. Name and params can be set by a caller, while orderId only gets a value
 * from the order_id key when the object is deserialized.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service an order unlocks: its name and the parameters it was bought with.
 */
public class ServiceModel implements Serializable {
    private String name;
    /**
     * Kept as a raw Gson tree so each service can carry its own parameter shape.
     */
    private JsonObject params;
    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }
}
