/*
 * Supplies the app-specific values and navigation hooks that BaseLoginHandler asks for: a fixed
 * app id and app name, a channel read from the manifest meta-data, WeChat and QQ login switched
 * off, and the screens opened for web pages, privacy text, QiyuLauncher and re-login.
 * getOtherPackages, goAppMain, goUserOrder and getAppAccount only forward to the base class.
 */
package com.velviria.fengshui.pass.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.ui.activity.PrivacyWebActivity;
import com.velviria.talvavan.login.base.BaseLoginHandler;
import com.velviria.talvavan.login.base.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.calrovel.QiyuLauncher;

public class FengShuiLoginHandler extends BaseLoginHandler {

    @Override
    public String getAppid() {
        return "2002";
    }

    @Override
    public String getAppName(Context context) {
        return "Android_fengshuiluopan";
    }

    @Override
    public String getChannel() {
        // Returned when the package lookup or the metaData access throws; if the meta-data bundle
        // exists but has no UMENG_CHANNEL key, getString gives null and null is returned instead.
        String channel = "fslp_copy";
        try {
            PackageManager pm = FslpBaseApplication.mContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(FslpBaseApplication.mContext.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    @Override
    public boolean enableWXLogin(Context context) {
        return false;
    }

    @Override
    public boolean enableQQLogin(Context context) {
        return false;
    }


    @Override
    public void goToWeb(Context context, String url) {
        // The cast needs an Activity, so any other Context throws ClassCastException here.
        WebIntentHelper.openBaseWebActivity((Activity) context, url);
    }

    @Override
    public ArrayMap<String, String> getOtherPackages(Context context) {
        return super.getOtherPackages(context);
    }


    @Override
    public void goAppMain(Context context) {
        super.goAppMain(context);
    }

    @Override
    public void goUserOrder(Context context) {
        super.goUserOrder(context);
    }

    @Override
    public void goToPrivacyActivity(Activity activity, int i) {
        Intent intent = new android.content.Intent(activity, PrivacyWebActivity.class);
        // Only 1 opens the page with index 1; every other value, including 0 and negatives, opens
        // it with index 2.
        if (i == 1) {
            intent.putExtra("index", 1);
        } else {
            intent.putExtra("index", 2);
        }
        activity.startActivity(intent);
    }

    @Override
    public void goKeFu(Context context) {
        TalvavanUserInFo userInFo = LoginManager.getMsgHandler().getUserInFo();
        QiyuLauncher.goQiYu(context, userInFo, 34159L);
    }

    @Override
    public void goRelogin(Context context) {
        Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_LONG).show();
        // The expiry toast is queued before the login screen from the message handler's click
        // handler is opened.
        LoginManager.getMsgHandler().getMsgClick().goLogin(context);
    }

    @Override
    public String getAppAccount(Context context, boolean useQY) {
        return super.getAppAccount(context, useQY);
    }
}
