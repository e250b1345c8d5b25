/*
 * Application object that adds the core module plugin to the parent's modules, holds a
 * process-wide DataCache, sets up the crash screen and builds the order manager the pay screens
 * use. onCreate creates the static cache only once, so the cached-value accessors below need
 * onCreate to have run first; later calls reuse that same instance.
 */
package com.velviria.compass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velviria.compass.module.cache.DataCache;
import com.velviria.compass.module.core.CoreModule;
import com.velviria.compass.module.order.OrderManager;
import com.velviria.talvavan.login.core.LoginManager;

import java.io.Serializable;

import mmclick.lib_mobile.CrashActivity;
import mmclick.lib_mobile.CrashContext;

import oms.mmc.fengshui.pass.FslpMiddleApplication;
import oms.mmc.util.LogUtils;

public class FslpApplication extends FslpMiddleApplication {	
    /**
     * Static, so one cache serves the whole process; created in onCreate and read or written by
     * every cached-value accessor.
     */
    private static DataCache cache = null;
    public static boolean debug = true;
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public Intent getStartIntent(Context context) {
        return null;
    }

    public void onStateChanged(Context context, boolean state) {
    }

    @Override
    protected void initModules() {
        super.initModules();
        // Called after the parent's registration, so CoreModule is added on top of whatever
        // modules the parent registers.
        getPluginRegistry().addPlugin(CoreModule.class);
    }

    public SharedPreferences getSettings() {
        // A private file named "settings", separate from the default shared preferences that other
        // screens read.
        return getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
    
    public boolean isDebug() {
        return debug;
    }

    /** Whether an account is signed in. */
    public boolean isLoggedIn() {
        return LoginManager.getMsgHandler().isLogin();
    }

    /** The pay screens' order manager: the screen (an Activity) pays through the app's pay flow. */
    @Override
    public Object getOrderManager(Context context) {
        // The cast means the context passed in must be an Activity; any other Context throws
        // ClassCastException here.
        return new OrderManager((Activity) context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        LogUtils.setTag("fslp");
        
        LogUtils.info("####################################################################################");
        LogUtils.info("## "+getResources().getString(R.string.app_name)+" is started.");
        LogUtils.info("## 屏幕尺寸: W=" + getResources().getDisplayMetrics().widthPixels + ", H=" + getResources().getDisplayMetrics().heightPixels);
        LogUtils.info("## 使用的XML文件: "+getResources().getString(R.string.screen));
        LogUtils.info("####################################################################################");
        
        // Because the field is static, this null check keeps an existing cache from being replaced
        // if onCreate runs again in the same process.
        if(cache == null){
            cache = DataCache.create(this);
        }
        
        CrashContext.init(this, CrashActivity.class);
    }
    
    public <T> T getCachedValue(String key){
        // Unchecked cast: T is not verified here, so a stored value of the wrong type fails with
        // ClassCastException where the caller assigns it.
        return (T) cache.get(key);
    }
    
    public <T> T getCachedValueOrDefault(String key, T defaultValue){
        // A missing key and a stored null both give defaultValue; for example,
        // getCachedValueOrDefault("k", 0) returns 0 when nothing is cached under "k".
        final Object value = getCachedValue(key);
        return value != null ? (T)value : defaultValue;
    }
    
    /**
     * Only writes are synchronized; reads through getCachedValue take no lock.
     */
    public synchronized void putCachedValue(String key, Serializable s){
        cache.put(key, s);
    }
}
