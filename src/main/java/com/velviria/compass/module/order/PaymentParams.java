/*
 * A plain holder of public fields with no checks and no defaults beyond Java's own, so unset
 * strings stay null and degree stays 0.
 */
package com.velviria.compass.module.order;

/**
 * What an old compass purchase is for: the order it pays (id), the compass degree and direction of
 * that order, the user's note, and the shop name and text the pay screen shows.
 */
public class PaymentParams {
    public String id;
    public float degree;
    public String note;
    public String fangwei;
    public String shopName;
    public String shopContent;
}
