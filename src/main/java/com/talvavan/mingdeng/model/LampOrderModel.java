/*
 * Serializable record of one bought lamp within a package order, with plain accessors; lamp_id is
 * an int here, unlike the string ids of LampModel and MyLampModel.
 */
package com.talvavan.mingdeng.model;

import java.io.Serializable;

/**
 * One lamp of a package order: the lamp, its list id and the time bought (seconds).
 */
public class LampOrderModel implements Serializable {
    private int lamp_id;
    private String list_id;
    /**
     * buy_time is seconds kept as text; parse it and multiply by 1000 before comparing it with
     * System.currentTimeMillis().
     */
    private String buy_time;
    private String type;

    public int getLamp_id() {
        return lamp_id;
    }

    public void setLamp_id(int lamp_id) {
        this.lamp_id = lamp_id;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
