/*
 * Holds the server base address and the relative path of each endpoint. LampApi builds every
 * request URL by appending one of these paths to HOST. Calling setTestUrl replaces HOST, so it has
 * to run before any request is built, or earlier requests keep the previous host.
 */
package com.talvavan.mingdeng.config;

public class ApiConfig {
    public static String HOST = "https://lamp.example";


    public static void setTestUrl(){
        HOST = "http://test.lamp.example";
    }

    public static final String NET_ALL_LAMP_V2_URI = "/api/v2/lamp/list";
    public static final String NET_CREATE_PAY_LAMP_URI = "/api/v2/user/lamp";
    public static final String NET_CREATE_PAY_LAMPS_URI = "/api/v2/user/lamps";
    public static final String NET_ALL_PAY_LAMP_URI = "/api/list/user";
    public static final String NET_WISH_URI = "/api/update";
    public static final String NET_GROUP = "/api/v2/packs";
    public final static String NET_SYNCU = "/lamp/house/syncuserid";
    public static final String NET_GONGYI = "/api/v2/activity/public";
    public static final String NET_GET_LAMP_PAID_NUMBER = "/api/paid_nums";
}
