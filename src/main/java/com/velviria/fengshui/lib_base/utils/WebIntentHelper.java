/*
 * Builds WebIntentParams for the in-app web and payment pages, and forwards navigation requests to
 * the Application when it is a FslpBaseApplication. getIntentParams fills in fixed app, product
 * and pay-version values. It sets the channel and price hiding according to isGm, and adds the
 * user id only when one is present.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.constants.AppConfig;
import com.velviria.talvavan.login.core.LoginManager;

import oms.mmc.util.LogUtil;
import oms.mmc.web.WebIntentParams;

public class WebIntentHelper {

    public static WebIntentParams getIntentParams(boolean isGm) {
        WebIntentParams params = new WebIntentParams();
        // The isGm branch hides prices, uses its own channel and sets the GM server ids. Otherwise
        // only the channel is set.
        if (isGm) {
            params.setHiddenPrice(true);
            params.setChannel("gm_fengshuiluopan");
            params.setServerIdsForOnline(AppConfig.GM_MLSERVICE);
        } else {
            params.setChannel("app_az_2002");
        }
        String userId = LoginManager.getMsgHandler().getUserId();
        // A null or empty id leaves the user id unset instead of storing an empty value.
        if (!TextUtils.isEmpty(userId)) {
            params.setUserId(userId);
        }
        params.setIsgm(isGm);
        params.setOnlinePayVersion("200");
        params.setAppSpell("fslp_copy");
        params.setProductId("10076");
        params.setPayVersion(3);
        params.setWxV3(true);
        params.setUseAndroidM(false);

        params.setTitle("风水罗盘");

        return params;
    }


    /**
     * 跳转个人中心
     *
     * @param activity
     */
    public static void goPersonActivity(Activity activity) {
        Application application = activity.getApplication();
        // The person page opens, and the toast shows, only when the Application is a
        // FslpBaseApplication; otherwise nothing happens.
        if (application instanceof FslpBaseApplication) {
            ((FslpBaseApplication) application).openPersonActivity(activity);
            CommonUtils.toast(application, "请选择测算人！");
        }
    }

    /**
     * 打开web
     *
     * @param activity
     * @param url
     */
    public static void openBaseWebActivity(Activity activity, String url) {
        Application application = activity.getApplication();
        // When the Application is not a FslpBaseApplication, this only logs an error and opens
        // nothing.
        if (application instanceof FslpBaseApplication) {
            ((FslpBaseApplication) application).openWebActivity(activity, url);
        } else {
            LogUtil.e("base方法打开网页出错！");
        }
    }

    /**
     * 打开web
     *
     * @param activity
     * @param intentParams
     */
    public static void openBaseWebActivity(Activity activity, WebIntentParams intentParams) {
        Application application = activity.getApplication();
        // Works like the URL overload but passes prepared params, such as those from
        // getIntentParams.
        if (application instanceof FslpBaseApplication) {
            ((FslpBaseApplication) application).openWebActivity(activity, intentParams);
        } else {
            LogUtil.e("base方法打开网页出错！");
        }
    }
}
