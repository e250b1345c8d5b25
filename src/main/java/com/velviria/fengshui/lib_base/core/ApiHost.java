/*
 * Holds request parameter key names and the base URLs of backend services. Host getters are
 * protected instance methods so a subclass can override any of them.
 */
package com.velviria.fengshui.lib_base.core;

public class ApiHost {
    public static final String NET_TAG_ZWBZ_ORDER = "tagZwbzOrder";


    /**
     * REQ_USER_ID and REQ_USERID differ only in spelling, 'user_id' against 'userId', and are
     * separate keys, so pick the one the endpoint expects.
     */
    public static final String REQ_PRODUCTID = "productid";
    public final static String REQ_USER_ID = "user_id";
    public final static String REQ_TYPE = "type";
    public final static String REQ_USERID = "userId";
    public final static String REQ_DEVICESN = "devicesn";
    public final static String REQ_PAGE = "page";
    public final static String REQ_APP_KEY = "appkey";
    public final static String REQ_PACKAGE_ID = "package_id";
    public final static String REQ_APP_STORE = "app_store";
    public final static String REQ_APP_VERSION = "app_version";
    public final static String REQ_TERMINAL_TYPE = "terminaltype";
    public final static String REQ_IMPORT_TYPE = "importtype";

    /**
     * Returns the primary host unless overridden, so changing getFslpApiHost alone moves both;
     * getAppApiMirrorHost follows getAppApiHost the same way.
     */
    protected String getFslpApiMirrorHost() {
        return getFslpApiHost();
    }

    protected String getFslpApiHost() {
        return "https://api-fslp.appservice.example";
    }

    protected String getAppApiHost() {
        return "https://appapi.appservice.example";
    }

    /**
     * Secondary hosts are independent literals, not derived from the primary getters, so
     * overriding a primary host leaves them unchanged.
     */
    protected String getSecondaryAppApiHost() {
        return "https://appapi.backend.example";
    }

    protected String getAppApiMirrorHost() {
        return getAppApiHost();
    }

    protected String getAppMediaHost() {
        return "https://app-media.appservice.example";
    }

    protected String getZxHost() {
        return "https://zx.consult.example";
    }

    protected String getHdHost() {
        return "https://hd.events.example";
    }

    protected String getShopAdminHost() {
        return "https://shop-admin.shop.example";
    }

    protected String getSecondaryApiHost() {
        return "https://api.backend.example";
    }

    protected String getApiHost() {
        return "https://api.appservice.example";
    }

    protected String getApiFxzHost() {
        return "https://api-fxz.appservice.example";
    }

    protected String getAppApiFxzHost() {
        return "https://appapi-fxz.appservice.example";
    }

    protected String getAppApiCommonHost() {
        return "https://appapi-common.appservice.example";
    }

    protected String getApiAiHost() {
        return "https://api-ai.appservice.example";
    }
}
