/*
 * Serializable record of one owned lamp, set and read field by field with no logic; it carries id
 * and lamp_id as separate strings, and lamp_id has the string form LampModel uses.
 */
package com.talvavan.mingdeng.model;

import java.io.Serializable;

/**
 * A lamp the user owns: which lamp, its list id, its end time (epoch seconds) and the wish written for it.
 */
public class MyLampModel implements Serializable {
    private String id;
    private String lamp_id;
    private String list_id;
    /**
     * end_time is text; to test whether the lamp has ended, parse it and compare end_time × 1000
     * with System.currentTimeMillis(), so "60" means 60 000 ms after the epoch.
     */
    private String end_time;
    /**
     * The three wish fields are independent strings, and each stays null until its own setter is
     * called.
     */
    private String wish_bless;
    private String wish_birthday;
    private String wish_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLamp_id() {
        return lamp_id;
    }

    public void setLamp_id(String lamp_id) {
        this.lamp_id = lamp_id;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getWish_bless() {
        return wish_bless;
    }

    public void setWish_bless(String wish_bless) {
        this.wish_bless = wish_bless;
    }

    public String getWish_birthday() {
        return wish_birthday;
    }

    public void setWish_birthday(String wish_birthday) {
        this.wish_birthday = wish_birthday;
    }

    public String getWish_content() {
        return wish_content;
    }

    public void setWish_content(String wish_content) {
        this.wish_content = wish_content;
    }
}
