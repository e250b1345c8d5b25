/*
 * Read-only price point of a product; amount is boxed, so a missing amount stays null instead of
 * becoming 0.
 */
package com.talvavan.pay.model;

import java.io.Serializable;

/**
 * A pay point (price point) of a product: its id and its amount.
 */
public class PayPointModel implements Serializable {
    private String id;
    private Float amount;

    public String getId() {
        return id;
    }

    public Float getAmount() {
        return amount;
    }
}
