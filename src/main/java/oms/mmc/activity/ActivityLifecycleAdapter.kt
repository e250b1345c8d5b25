/*
 * Implements every ActivityLifecycleCallbacks method with an empty body. Subclasses override only
 * the callbacks they need, as ActivityStackManager does for create and destroy.
 */
package oms.mmc.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 生命周期监听的适配器类，减少无用代码
 */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
