/*
 * Listens for the system close-dialogs broadcast and, when its reason extra is homekey or
 * recentapps, logs it and shows a toast saying the app went to the background. As a lifecycle
 * observer, it registers itself on the stored context when the owner is created and unregisters on
 * destroy. It therefore does nothing until it is added to a lifecycle, and registering and
 * unregistering both use the same context. Broadcasts with a null or any other reason are ignored.
 */
package com.velviria.fengshui.pass.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvavan.pay.ToastHelper;

import app.util.Logger;

/**
 * home键监听后台运行Receiver
 */

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver implements DefaultLifecycleObserver {
    private Context context;

    public HomeKeyEventBroadCastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                if (reason.equals("homekey")) {
                    // 表示按了home键,程序到了后台
                    Logger.e("homekey","home键被点击");
                    ToastHelper.show(context,"应用已进入后台");
                } else if (reason.equals("recentapps")) {
                    // 表示长按home键,显示最近使用的程序列表
                    Logger.e("homekey","长按home键");
                    ToastHelper.show(context,"应用已进入后台");
                }
            }
        }
    }
}
