/*
 * Each call builds a new BaseApi and returns whatever host getFslpApiHost gives.
 */
package com.velviria.huangli.util;

import com.velviria.fengshui.lib_base.core.ApiHost;

/**
 * 黄历模块请求的基类：风水服务器的地址
 */
public class BaseApi extends ApiHost {

    public static String getBaseUrl() {
        return new BaseApi().getFslpApiHost();
    }
}
