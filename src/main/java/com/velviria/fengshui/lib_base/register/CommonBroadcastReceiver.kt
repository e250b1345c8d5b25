/*
 * Keeps one context-registered receiver for a single action alive from the first resume until
 * destroy. A lifecycle owner must add this object as an observer for it to register. Matching
 * intents pass their extras, possibly null, to `callback`.
 */
package com.velviria.fengshui.lib_base.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 通用的广播接收器
 */
class CommonBroadcastReceiver(
    var context: Context,
    var action: String,
    var callback: (Bundle?) -> Unit,
) : DefaultLifecycleObserver {
    /**
     * This flag makes registration happen at most once, however many resumes occur, and lets
     * `onDestroy` skip unregistering a receiver that was never added.
     */
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            // The check uses `action`'s current value, while the filter keeps the value it had
            // when registered.
            if (action == intent.action) {
                callback.invoke(intent.extras)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistering a receiver that is not registered throws `IllegalArgumentException`, hence
        // this guard.
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (registered) return
        registered = true
        val filter = IntentFilter()
        filter.addAction(action)
        context.registerReceiver(receiver, filter)
    }
}
