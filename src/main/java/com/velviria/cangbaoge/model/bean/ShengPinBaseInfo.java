/*
 * Describes one goods as the server sends it. CangBaoGeDbManager stores it as JSON keyed by
 * goods_id and grouped by goods_type. On read, that manager fills list with the user's bought rows
 * for this goods, or null when there are none. Pay options are kept as ShengPinPayPoint entries.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 圣品基础信息（服务端的商品），list 为用户已请的这件圣品
 */
public class ShengPinBaseInfo implements Serializable {
    private int goods_id;
    private String goods_name;
    /**
     * findShengPinByType selects goods by exact equality on this string.
     */
    private String goods_type;
    private String goods_thump_pic;
    private String goods_expire_pic;
    private String goods_distinct_pic;
    /**
     * The getter returns this array itself, so changes made through it show in the object.
     */
    private String[] goods_popup_pic;
    private String goods_effect;
    private String goods_effect_tag;
    private String goods_market_tag;
    private int goods_shop_id;
    /**
     * This is null when the JSON carried no pay points.
     */
    private List<ShengPinPayPoint> goods_pay_point;
    /**
     * The field is public as well as reachable through getList and setList. It is written into the
     * stored JSON when set, but every read through findShengPinByGoodsId replaces it.
     */
    public List<ShengPin> list;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_thump_pic() {
        return goods_thump_pic;
    }

    public void setGoods_thump_pic(String goods_thump_pic) {
        this.goods_thump_pic = goods_thump_pic;
    }

    public String getGoods_expire_pic() {
        return goods_expire_pic;
    }

    public void setGoods_expire_pic(String goods_expire_pic) {
        this.goods_expire_pic = goods_expire_pic;
    }

    public String getGoods_distinct_pic() {
        return goods_distinct_pic;
    }

    public void setGoods_distinct_pic(String goods_distinct_pic) {
        this.goods_distinct_pic = goods_distinct_pic;
    }

    public String[] getGoods_popup_pic() {
        return goods_popup_pic;
    }

    public void setGoods_popup_pic(String[] goods_popup_pic) {
        this.goods_popup_pic = goods_popup_pic;
    }

    public String getGoods_effect() {
        return goods_effect;
    }

    public void setGoods_effect(String goods_effect) {
        this.goods_effect = goods_effect;
    }

    public String getGoods_effect_tag() {
        return goods_effect_tag;
    }

    public void setGoods_effect_tag(String goods_effect_tag) {
        this.goods_effect_tag = goods_effect_tag;
    }

    public String getGoods_market_tag() {
        return goods_market_tag;
    }

    public void setGoods_market_tag(String goods_market_tag) {
        this.goods_market_tag = goods_market_tag;
    }

    public int getGoods_shop_id() {
        return goods_shop_id;
    }

    public void setGoods_shop_id(int goods_shop_id) {
        this.goods_shop_id = goods_shop_id;
    }

    public List<ShengPinPayPoint> getGoods_pay_point() {
        return goods_pay_point;
    }

    public void setGoods_pay_point(List<ShengPinPayPoint> goods_pay_point) {
        this.goods_pay_point = goods_pay_point;
    }

    public List<ShengPin> getList() {
        return list;
    }

    public void setList(List<ShengPin> list) {
        this.list = list;
    }
}
