/*
 * Registers one broadcast receiver on the given context while its lifecycle owner is resumed, and
 * turns two actions into the integer codes 0 and 1 for callback. Registration happens at the first
 * onResume; it lasts through pause and stop until onDestroy unregisters it. The owner must add
 * this object as a lifecycle observer, because nothing else registers the receiver.
 */
package com.velviria.fengshui.lib_base.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 注册一个用于打开菜单或者其他模块的广播接收器
 **/
class OpenMenuBroadcastReceiver(
    var context: Context,
    var callback: (Int) -> Unit
) : DefaultLifecycleObserver {
    /**
     * True from registration in onResume until onDestroy. Repeated onResume calls check it so the
     * receiver is never registered twice; after onDestroy clears it, a new onResume registers
     * again.
     */
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent is dropped, and any other action falls through the when without
            // calling callback.
            if (intent == null) return

            // Home menu maps to 0 and open.bangongshi maps to 1. Keep this list in step with the
            // filter in onResume.
            when (intent.action) {
                "com.velviria.fengshui.pass.broadcast.home.menu" -> {
                    callback.invoke(0)
                }
                "open.bangongshi" -> {
                    callback.invoke(1)
                }

            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The flag stops unregisterReceiver from running, and throwing, when onResume never
        // registered.
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (registered) return
        registered = true
        val filter = IntentFilter()
        filter.addAction("com.velviria.fengshui.pass.broadcast.home.menu")
        // Only these two actions reach onReceive. Any new action needs adding both here and in the
        // when.
        filter.addAction("open.bangongshi")
        context.registerReceiver(receiver, filter)
    }
}
