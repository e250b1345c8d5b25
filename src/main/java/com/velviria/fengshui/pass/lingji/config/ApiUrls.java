/*
 * Endpoint strings for the VIP page. The welfare one is reused from LingjiConfig; the other two
 * are suffixes on the shared VIP base.
 */
package com.velviria.fengshui.pass.lingji.config;

/**
 * VIP endpoints of the VIP introduction page.
 */
public class ApiUrls {
    public static final String VIP_WEAL = LingjiConfig.VIP_WEAL;
    public static final String VIP_INFO = com.velviria.fengshui.lib_base.core.ApiUrls.VIP_MAKE + "/info";
    public static final String BUY_VIP = com.velviria.fengshui.lib_base.core.ApiUrls.VIP_MAKE + "/buy";
}
