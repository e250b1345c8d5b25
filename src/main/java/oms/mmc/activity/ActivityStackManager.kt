/*
 * Keeps a process-wide stack of live activities and lets callers look up, finish or trim them by
 * instance or class. The single instance registers lifecycle callbacks in its init block. Each
 * activity created afterwards is pushed, and each destroyed one is removed, so the newest activity
 * sits last. The finish methods remove an activity before calling finish on it, so the later
 * destroy callback finds nothing left to remove.
 */
package oms.mmc.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack
import kotlin.system.exitProcess
import oms.mmc.fast.base.util.AppContextUtil

/**
 * 系统的Activity栈的管理器
 */
class ActivityStackManager {
    /**
     * 存放所有Activity的栈
     */
    val activityStack: Stack<Activity?> = Stack<Activity?>()

    /**
     * 向栈中添加一个Activity
     *
     * @param activity 要压入栈的Activity对象
     */
    fun addActivity(activity: Activity?) {
        activityStack.add(activity)
    }

    /**
     * 获取栈顶的Activity，栈为空时返回null
     */
    val currentActivity: Activity?
        get() {
            try {
                // lastElement throws on an empty stack, and the catch turns that into null.
                return activityStack.lastElement()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    /**
     * 删除栈中指定的Activity<br></br>
     * * 注意：当Activity onDestroy 时，会自动调用removeActivity(Activity)，请不要重复调用。
     *
     * @param activity 要从栈中删除的Activity对象
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack.remove(activity)
        }
    }

    /**
     * 结束栈中压入的最后一个Activity<br></br>
     * * 注意：该方法会结束Activity，并将其从栈中删除
     */
    fun finishCurrentActivity() {
        try {
            // On an empty stack, lastElement throws and the exception is only logged.
            finishActivity(activityStack.lastElement())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 结束指定的Activity<br></br>
     * * 注意：该方法会结束Activity，并将其从栈中删除
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // When the destroy callback later calls removeActivity, it finds no match and does
            // nothing.
            activityStack.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定的Activity<br></br>
     * * 注意：该方法会结束Activity，并将其从栈中删除
     */
    fun finishActivity(cls: Class<*>) {
        // Scans from the top, so only the most recently created activity of exactly this class is
        // finished; subclasses do not match.
        for (i in activityStack.indices.reversed()) {
            val activity: Activity? = activityStack.get(i)
            if (activity?.javaClass == cls) {
                finishActivity(activity)
                return
            }
        }
    }

    /**
     * 获取指定的Activity
     */
    fun getActivity(cls: Class<*>): Activity? {
        for (i in activityStack.indices.reversed()) {
            val activity = activityStack.get(i)
            if (activity?.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    /**
     * 结束所有的Activity
     */
    fun finishAllActivity() {
        // Nothing is removed inside this loop, so the size read once stays valid, and clear then
        // empties the stack.
        var i = 0
        val size = activityStack.size
        while (i < size) {
            if (null != activityStack.get(i)) {
                val activity = activityStack.get(i)
                activity?.finish()
            }
            i++
        }
        activityStack.clear()
    }

    /**
     * 结束所有压入的Activity，然后调用system.exit()结束进程。<br></br>
     * * 注意：该方法调用了[finishAllActivity]方法
     */
    fun appExit() {
        finishAllActivity()
        // The process ends right after finish is requested, so the activities' destroy callbacks
        // may never run.
        exitProcess(0)
    }

    /**
     * 清除栈中，cls Activity以上的Activity
     *
     * @param cls Activity
     */
    fun clearTopActivity(cls: Class<*>) {
        if (getActivity(cls) == null) { // 在栈中找不到cls
            return
        }
        var i = activityStack.size - 1
        while (i >= 0) {
            // Each finished activity is the current top, so removing it does not shift lower
            // indices. For example, with stack A,B,C and cls B, C is finished and the loop stops
            // at B.
            val activity = activityStack.get(i--)
            if (activity?.javaClass == cls) {
                return
            }
            finishActivity(activity)
        }
    }

    /**
     * 清除栈中，cls Activity以下的Activity
     *
     * @param cls Activity
     */
    fun clearBottomActivity(cls: Class<*>) {
        if (getActivity(cls) == null) { // 在栈中找不到cls
            return
        }
        do {
            // The earlier check found cls, so this loop reaches it before the stack empties. For
            // example, with stack A,B,C and cls B, A is finished and the loop stops at B.
            val activity = activityStack.firstOrNull() // first Activity
            if (activity?.javaClass == cls) {
                return
            }
            finishActivity(activityStack.firstOrNull())
        } while (true)
    }

    companion object {
        private val instance: ActivityStackManager = ActivityStackManager()

        @JvmStatic
        fun get(): ActivityStackManager {
            return instance
        }
    }

    init {
        // AppContextUtil must already hold a context when get is first called, and activities
        // created before then are never pushed.
        val application = AppContextUtil.instance.context.applicationContext as Application?
        if (application != null) {
            application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    super.onActivityCreated(activity, savedInstanceState)
                    addActivity(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)
                    removeActivity(activity)
                }
            })
        }
    }
}
