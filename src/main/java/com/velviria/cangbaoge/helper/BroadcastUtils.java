/*
 * Sends and listens for three app-internal broadcast actions, each sender paired with one register
 * method using the same action string: myshengpinBroadcase with registMyGoods, qifutaiBroadcast
 * with registQiFuTai, and sendGoCangBaoGeBroadcast with registCangBaoGeChange.
 */
package com.velviria.cangbaoge.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastUtils {

    /**
     * Builds an intent that carries only the action and no extras, so receivers learn only that
     * the event happened.
     */
    private static void sendBroadcastAction(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    public static void myshengpinBroadcase(Context context) {
        sendBroadcastAction(context, "myshengping_turn");
    }

    public static void qifutaiBroadcast(Context context) {
        sendBroadcastAction(context, "qifutai_turn");
    }

    /**
     * Registers on the given context; the caller must unregister the same receiver on that
     * context, or Android reports a leaked receiver.
     */
    public static void registCangBaoGeChange(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cangbaoge_data_change");
        context.registerReceiver(receiver, filter);
    }

    public static void registMyGoods(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("myshengping_turn");
        context.registerReceiver(receiver, filter);
    }

    public static void registQiFuTai(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("qifutai_turn");
        context.registerReceiver(receiver, filter);
    }

    public static void sendGoCangBaoGeBroadcast(Context context) {
        sendBroadcastAction(context, "cangbaoge_data_change");
    }
}
