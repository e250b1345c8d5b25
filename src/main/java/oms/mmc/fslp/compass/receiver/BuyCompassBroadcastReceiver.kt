/*
 * Ties a local-broadcast receiver to a lifecycle. It registers for one fixed action when the owner
 * is created and unregisters when the owner is destroyed. Each matching Intent is passed to the
 * callback.
 */
package oms.mmc.fslp.compass.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class BuyCompassBroadcastReceiver(var context: Context?, var callback: (intent: Intent?) -> Unit) : BroadcastReceiver(), DefaultLifecycleObserver {

    private var registered = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The flag is set even when context is null, so destruction then only clears it.
        registered = true
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(this, IntentFilter("com.fslp.compass.buyhight"))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The flag stops a repeated onDestroy, or one with no prior onCreate, from unregistering a
        // receiver that is not registered.
        if (registered) {
            registered = false
            context?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(this)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        callback(intent)
    }

}
