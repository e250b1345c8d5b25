/*
 * Static settings only. Subclassing Constants lets callers reach the shared constants through this
 * class as well.
 */
package com.velviria.fengshui.pass.lingji.config;

import com.velviria.fengshui.lib_base.core.ApiUrls;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.module.bean.JiajvBean;

/**
 * Settings of the lingji pages: the master banner lists (kept in Constants), the loaded
 * home-furnishing asset and the VIP endpoints.
 */
public class LingjiConfig extends Constants {

    /** Loaded once from the jiajv asset by the page that needs it first. */
    public static JiajvBean jiajvBean;

    /**
     * Read once when the class loads, so this field keeps whatever the getter returned at that
     * moment.
     */
    public static final String VIP_WEAL = ApiUrls.INSTANCE.getVIP_WEAL_NEW();
    public static final String VIP_WEAL_ONE = ApiUrls.VIP_WEAL_SEND_ONE;
    /**
     * The three paths below are suffixes on the same VIP base.
     */
    public static final String VIP_INFO_HEADER = ApiUrls.VIP_MAKE + "/header";
    public static final String VIP_INFO_LIST = ApiUrls.VIP_MAKE + "/list";
    public static final String SHOP_GET = ApiUrls.VIP_MAKE + "/goods/get";
}
