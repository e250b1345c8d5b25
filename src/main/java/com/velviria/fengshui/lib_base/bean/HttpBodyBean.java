/*
 * The fields have getters but no setters or constructor, so they keep their defaults (false, null,
 * null) until set by reflection; T is the payload type chosen per use.
 */
package com.velviria.fengshui.lib_base.bean;

/**
 * Common body of the app server's JSON answers: a status flag, the payload and a message.
 */
public class HttpBodyBean<T> {

    private boolean status;
    private T data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
