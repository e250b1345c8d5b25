package com.velviria.fengshui.pass;

/**
 * Web pages whose address the online config may replace at start-up.
 */
public class UrlConfig {
    /** The feng shui course page (online key luopan_tab4_xuetang_url). */
    public static String XUE_TANG_URL_1 = "https://hd.events.example/fengshuiluopan/xuetang";
}
