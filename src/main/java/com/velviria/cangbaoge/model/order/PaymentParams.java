/*
 * Plain holder of one purchase's values in public fields with no checks, filled in by the caller
 * before paying.
 */
package com.velviria.cangbaoge.model.order;

import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

/**
 * 一次圣品支付：支付点、用户圣品 id、圣品、价格以及支付页显示的店名与内容
 */
public class PaymentParams {
    public String payPoint;
    public int userGoodsId;
    public ShengPinBaseInfo mShengPinBaseInfo;
    public float price;
    public String shopName;
    public String shopContent;
}
