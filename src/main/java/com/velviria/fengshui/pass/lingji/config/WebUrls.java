/*
 * Collects the web page addresses the app opens as public static fields. The fields are not final,
 * so any code can reassign them at runtime, and every later reader then sees the new value.
 */
package com.velviria.fengshui.pass.lingji.config;

public class WebUrls {
    public static String ZHU_GE_CE_ZI = "https://tools.example/zhugecezi/index.html";
    public static String ZHOU_GONG_JIE_MENG = "https://tools.example/forecastzhougongjiemengbundle/index.html";
    public static String ZE_RI = "https://tools.example/forecastzeribundle/index.html";
    public static String ZHOU_YI_BU_GUA = "https://mobile.example/tools/zhouyibugua/index";
    public static String XING_MING_PEI_DUI = "https://h5.example/tools/calculate/namematches";
    /**
     * This address already carries query parameters, so any extra parameter must be joined with
     * "&".
     */
    public static String GUAN_YIN_LING_QIAN = "https://h5.example/tools/divination/guanyinqian?schannel=fxqgzb&lang=zh-cn&channel=other";
    public static String HUANG_DA_XIAN = "https://forecast.example/forecasthuangdaxianbundle/index.html";
    public static String MBTI = "https://tools.example/minxgcs/index.html";
    public static String TA_LUO = "https://tools.example/taluozhanbu/index.html";
    /**
     * Ends with "star_id=", so callers must append an id value before opening it.
     */
    public static String XING_ZUO_YUN_CHENG = "https://forecast.example/xingzuoyunshimf/index.html?star_id=";
    public static String DA_DE_URL = "https://mobile.example/tools/fuzhou?channel=android_ljms_cn&nologin=0&norecom=0";
    public static String XIE_YI = "http://terms.example/ljms/protocol.html";
}
