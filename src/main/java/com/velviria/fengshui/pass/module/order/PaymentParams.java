/*
 * A plain holder with public fields and no logic; callers fill and read the fields directly, so
 * nothing checks their values.
 */
package com.velviria.fengshui.pass.module.order;

/**
 * What a feng shui purchase is for: the shop name and text shown, the direction bought, its
 * index (degree; -1 when the purchase has no direction) and the whole compass degree.
 */
public class PaymentParams {
    public String shopName;
    public String shopContent;
    public String fangwei;
    public int degree;
    public int preciseDegrees;
}
