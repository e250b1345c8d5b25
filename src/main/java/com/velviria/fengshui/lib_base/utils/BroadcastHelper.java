/*
 * Wraps sending and listening for the menu-open and bazi pay-refresh broadcasts, always through
 * the shared application context in FslpBaseApplication.mContext. Senders and registrations share
 * the action constants below, so a receiver only gets intents whose action is in its filter.
 * Registering and unregistering catch and log every exception, so callers never learn that either
 * one failed.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.velviria.fengshui.lib_base.FslpBaseApplication;

import oms.mmc.util.LogUtil;

/**
 * 广播管理
 */
public class BroadcastHelper {

    public static final String ACTION_BAZI_PAYFRESH = "com.velviria.fengshui.pass.broadcast.bazi.pay";
    public static final String ACTION_OPENMENU = "com.velviria.fengshui.pass.broadcast.home.menu";
    /**
     * No method here sends this action, yet the menu filter also matches it, so a menu receiver
     * must check getAction() to tell the two apart.
     */
    public static final String ACTION_OPEN_BANGONGSHI = "open.bangongshi";

    /**
     * 发送打开菜单广播
     */
    public static void sendOpenMenuCast() {
        Intent mIntent = new Intent(ACTION_OPENMENU);
        FslpBaseApplication.mContext.sendBroadcast(mIntent);
    }

    /**
     * 注册打开菜单广播监听
     *
     * @param mReceiver 接收者
     */
    public static void registerOpenMenuCast(BroadcastReceiver mReceiver) {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_OPENMENU);
        mIntentFilter.addAction(ACTION_OPEN_BANGONGSHI);
        registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * 注册八字支付刷新广播监听
     *
     * @param mReceiver 接收者
     */
    public static void registerBaZiPayCast(BroadcastReceiver mReceiver) {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_BAZI_PAYFRESH);
        registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * 发送八字支付刷新广播
     */
    public static void sendBaZiPayCast() {
        Intent intent = new Intent(ACTION_BAZI_PAYFRESH);
        FslpBaseApplication.mContext.sendBroadcast(intent);
    }


    /**
     * Both register methods use this; a failed registration is only logged, and a later
     * unregisterCast for that receiver then fails too.
     */
    public static void registerReceiver(BroadcastReceiver mReceiver, IntentFilter mIntentFilter) {
        try {
            FslpBaseApplication.mContext.registerReceiver(mReceiver, mIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("注册菜单，广播失败！");
        }
    }

    /**
     * 解注册广播
     *
     * @param mReceiver 接收者
     */
    public static void unregisterCast(BroadcastReceiver mReceiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged here.
            FslpBaseApplication.mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("广播注销失败！");
        }
    }
}
