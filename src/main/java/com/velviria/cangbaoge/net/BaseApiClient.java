/*
 * Builds the service's base addresses: the API host with a scheme chosen by a debug flag, the bare
 * API host used for signing, and the shop host, whose scheme is already part of its constant.
 */
package com.velviria.cangbaoge.net;

import com.velviria.cangbaoge.helper.AppConfig;

/**
 * 藏宝阁接口的主机地址（正式与测试环境）
 */
public class BaseApiClient {
    private static final String HOST = "api.example";
    private static final String SANDBOX_HOST = "sandbox-api.example";
    private static final String SHOP_HOST = "https://shop.example";
    private static final String SANDBOX_SHOP_HOST = "http://sandbox-shop.example";

    public String getHost(boolean debug) {
        // The scheme is added here because the API constants are bare host names, which
        // getHostWithOutHttp returns as they are. Debug uses plain http and production uses https.
        return debug ? "http://" + SANDBOX_HOST : "https://" + HOST;
    }

    /** 签名用的主机名，随 AppConfig.Debug 选择环境 */
    public String getHostWithOutHttp() {
        return AppConfig.Debug ? SANDBOX_HOST : HOST;
    }

    public String getShopHost(boolean debug) {
        return debug ? SANDBOX_SHOP_HOST : SHOP_HOST;
    }
}
