/*
 * Holds one goods the user has taken, with the wish attached to it. Gson fills and writes it field
 * by field, using the snake_case field names as JSON keys. CangBaoGeDbManager stores it as JSON in
 * the bought table keyed by user_goods_id, and PayStateHelper checks its goods_id and
 * user_goods_status. Every field is a primitive or a String, so Java serialization covers the
 * whole object.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/**
 * 用户已请的一件圣品（含许愿信息）
 */
public class ShengPin implements Serializable {
    /**
     * This is the key of the bought table, so a second object with the same id replaces the first
     * there.
     */
    private int user_goods_id;
    /**
     * This links to ShengPinBaseInfo.goods_id. One goods can have several bought rows, and they
     * are all attached to its base info on read.
     */
    private int goods_id;
    private int expire_time;
    /**
     * Only the exact string "normal" counts as held in PayStateHelper; null or any other value
     * does not.
     */
    private String user_goods_status;
    private int user_wish_id;
    private String goods_wish_type;
    private String wish_name;
    /**
     * This is a long, while wish_ext_birthday is a String. The matching _str fields carry text
     * forms separately, and nothing here keeps the two in step.
     */
    private long wish_birthday;
    private String wish_birthday_str;
    private String wish_content;
    private String wish_ext_name;
    private String wish_ext_birthday;
    private String wish_ext_birthday_str;
    private String wish_family_name;
    private String wish_status;

    public int getUser_goods_id() {
        return user_goods_id;
    }

    public void setUser_goods_id(int user_goods_id) {
        this.user_goods_id = user_goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /** 到期时间（秒） */
    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    /** normal 或 expired */
    public String getUser_goods_status() {
        return user_goods_status;
    }

    public void setUser_goods_status(String user_goods_status) {
        this.user_goods_status = user_goods_status;
    }

    public int getUser_wish_id() {
        return user_wish_id;
    }

    public void setUser_wish_id(int user_wish_id) {
        this.user_wish_id = user_wish_id;
    }

    public String getGoods_wish_type() {
        return goods_wish_type;
    }

    public void setGoods_wish_type(String goods_wish_type) {
        this.goods_wish_type = goods_wish_type;
    }

    public String getWish_name() {
        return wish_name;
    }

    public void setWish_name(String wish_name) {
        this.wish_name = wish_name;
    }

    public long getWish_birthday() {
        return wish_birthday;
    }

    public void setWish_birthday(long wish_birthday) {
        this.wish_birthday = wish_birthday;
    }

    public String getWish_birthday_str() {
        return wish_birthday_str;
    }

    public void setWish_birthday_str(String wish_birthday_str) {
        this.wish_birthday_str = wish_birthday_str;
    }

    public String getWish_content() {
        return wish_content;
    }

    public void setWish_content(String wish_content) {
        this.wish_content = wish_content;
    }

    public String getWish_ext_name() {
        return wish_ext_name;
    }

    public void setWish_ext_name(String wish_ext_name) {
        this.wish_ext_name = wish_ext_name;
    }

    public String getWish_ext_birthday() {
        return wish_ext_birthday;
    }

    public void setWish_ext_birthday(String wish_ext_birthday) {
        this.wish_ext_birthday = wish_ext_birthday;
    }

    public String getWish_ext_birthday_str() {
        return wish_ext_birthday_str;
    }

    public void setWish_ext_birthday_str(String wish_ext_birthday_str) {
        this.wish_ext_birthday_str = wish_ext_birthday_str;
    }

    public String getWish_family_name() {
        return wish_family_name;
    }

    public void setWish_family_name(String wish_family_name) {
        this.wish_family_name = wish_family_name;
    }

    public String getWish_status() {
        return wish_status;
    }

    public void setWish_status(String wish_status) {
        this.wish_status = wish_status;
    }
}
