/*
 * Listens for in-process login broadcasts through `LocalBroadcastManager` while the observed
 * lifecycle is active. The receiver is registered on the first resume and removed on destroy, with
 * a flag preventing duplicate registration. Only broadcasts whose package extra equals this app's
 * package name reach `callback`, which receives the login type.
 */
package com.velviria.fengshui.lib_base.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 组件登录回调
 */
class ComponentsBroadcastReceiver(
    var context: Context,
    callback: (Int) -> Unit
) : DefaultLifecycleObserver {
    /**
     * Shared by `onResume` and `onDestroy`. It is set before registering and cleared before
     * unregistering, so a repeated destroy does nothing.
     */
    private var registered = false

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            val pkg = intent.getStringExtra("talvavan_login_pkg")
            // Broadcasts with a missing or empty package extra are dropped, as are broadcasts
            // naming another package.
            if (!TextUtils.isEmpty(pkg)) {
                if (pkg == context.packageName) {
                    // When the type extra is absent, the callback receives 0.
                    val type = intent.getIntExtra("talvavan_login_type", 0)
                    callback(type)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // `onDestroy` unregisters only after a registration has happened, pairing each removal
        // with the single add made in `onResume`.
        if (registered) {
            registered = false
            receiver?.let {
                LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(it)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Registered once: each resume registering again would deliver every login that many times.
        if (registered) return
        registered = true
        // The receiver is registered with the local manager, so only broadcasts sent through
        // `LocalBroadcastManager` in this process can reach it, and the unregister call must go
        // through that same manager.
        val instance = LocalBroadcastManager.getInstance(context)
        receiver?.let { receiver1 ->
            instance.registerReceiver(
                receiver1,
                IntentFilter("mmc.talvavan.login.action")
            )
        }
    }
}
