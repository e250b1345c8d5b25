/*
 * One pay option of a goods: price strings, a VIP variant, the number of days it lasts, a tag and
 * a title, plus an isSelected flag. Prices stay as strings, so nothing in this class parses or
 * compares them.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/**
 * 圣品的一个租用套餐（天数与价格）
 */
public class ShengPinPayPoint implements Serializable {
    /**
     * id and isSelected are public and also have accessors, and both paths write the same field.
     */
    public int id;
    private String pay_point;
    private String vip_pay_point;
    private int expire_day;
    private String pay_price;
    private String point_tag;
    private String prizeTitle;
    /**
     * isSelected is not transient, so Gson writes and reads it with the other fields whenever the
     * object is serialized.
     */
    public boolean isSelected;
    private String vipPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPay_point() {
        return pay_point;
    }

    public void setPay_point(String pay_point) {
        this.pay_point = pay_point;
    }

    public String getVip_pay_point() {
        return vip_pay_point;
    }

    public void setVip_pay_point(String vip_pay_point) {
        this.vip_pay_point = vip_pay_point;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getPoint_tag() {
        return point_tag;
    }

    public void setPoint_tag(String point_tag) {
        this.point_tag = point_tag;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public void setPrizeTitle(String prizeTitle) {
        this.prizeTitle = prizeTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
