/*
 * Base application class that stores itself in two static fields during onCreate, so other code
 * can reach the application and a Context without being handed a reference. It also hooks storage
 * setup into the parent's init steps, and each subclass must supply an ActionHandler through
 * getPluginService.
 */
package com.velviria.fengshui.lib_base;

import android.app.Activity;
import android.content.Context;

import com.velviria.fengshui.lib_base.core.ActionHandler;

import oms.mmc.app.MMCApplication;
import oms.mmc.util.SpUtil;
import oms.mmc.web.WebIntentParams;

public abstract class FslpBaseApplication extends MMCApplication {

    /**
     * Both static fields stay null until onCreate runs, so code reading them earlier gets null.
     */
    public static FslpBaseApplication baseApplication;
    public static  final boolean TEST_URL = false;

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        baseApplication = this;

    }

    public void openWebActivity(Activity activity, String url) {

    }

    public void openWebActivity(Activity activity, WebIntentParams params) {

    }

    public abstract ActionHandler getPluginService();

    @Override
    protected void initBase() {

    }

    @Override
    protected void initStorage() {
        // Moves the old SharedPreferences data over to MMKV
        SpUtil.getInstance();
        SpUtil.asyncSp2mmkv(this);
    }

    @Override
    protected void initExtra() {
    }

    public void openPersonActivity(Activity activity) {

    }
}
