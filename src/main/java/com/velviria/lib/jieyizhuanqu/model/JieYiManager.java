/*
 * Process-wide singleton that holds the module's context, sandbox flag, config and click listener.
 * init stores a context and rebuilds the URLs in JieYiConstants, while setCallModel and
 * setClickListener supply the collaborators; all of them return this for chaining. The getters for
 * config and listener throw NullPointerException with a message when nothing was set. The
 * broadcast and online-data calls use the stored context, so init must come first.
 */
package com.velviria.lib.jieyizhuanqu.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import com.velviria.lib.jieyizhuanqu.bridge.JieYiClickListener;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiConfig;

import oms.mmc.config.ConfigManager;

public class JieYiManager {

    private JieYiManager() {
    }

    public static JieYiManager getInstant() {
        return InstanceHolder.INSTANT;
    }

    /**
     * The holder class is loaded on the first getInstant call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static final class InstanceHolder {
        public static JieYiManager INSTANT = new JieYiManager();
    }

    private boolean isTest = false;
    private Context context;
    private JieYiConfig callModel;
    private JieYiClickListener clickListener;

    public JieYiConfig getCallModel() {
        Objects.requireNonNull(callModel, "JieYiBaseCallModel is null");
        return callModel;
    }

    public JieYiClickListener getClickListener() {
        Objects.requireNonNull(clickListener, "JieYiBaseClickListener is null");
        return clickListener;
    }

    public Context getContext() {
        return context;
    }

    public boolean getIsTest() {
        return isTest;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public JieYiManager init(Context context) {
        init(context, false);
        return this;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param isTest  是否沙盒环境，true：沙盒环境，false：正式环境，默认false
     */
    public JieYiManager init(Context context, boolean isTest) {
        // An Activity is swapped for its application context so the singleton does not keep a
        // screen alive; any other context is stored as given.
        this.context = (context instanceof Activity) ? ((Activity) context).getApplicationContext() : context;
        // URLs are rebuilt for the chosen environment before the flag itself is stored.
        JieYiConstants.JieYiUrlConfig.initBaseUrl(isTest);
        this.isTest = isTest;
        return this;
    }

    /**
     * 通知解忆专区, 用户已切换
     */
    public void notifyJieYiDataChanged() {
        Intent intent = new Intent();
        intent.setAction("com.velviria.jieyizhuanqu.action.userchange");
        // Sends an implicit broadcast with the user-change action to whatever receivers are
        // registered for it.
        context.sendBroadcast(intent);
    }

    /**
     * 请求在线参数
     */
    public void requestOnlineData() {
        Objects.requireNonNull(callModel, "JieYiBaseCallModel is null,please setCallModel()");
        ConfigManager.getInstance().requestOnlineData(context, callModel.getAppId());
    }

    /**
     * 设置 CallModel
     *
     * @param callModel CallModel
     */
    public JieYiManager setCallModel(JieYiConfig callModel) {
        this.callModel = callModel;
        return this;
    }

    public JieYiManager setClickListener(JieYiClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

}
