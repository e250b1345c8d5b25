/*
 * Fixes the shared dialog-chain calls to the key "fast", so a subclass only has to supply the
 * Builder. Call createDialogCheck first, then continueCheckShow when the page may show dialogs
 * again, and clearDialogCheck when the page goes away.
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity

/**
 * <pre>
 * 作用描述  如果使用简单的添加方式，就使用这个类，如果还有其他逻辑处理，可以使用[BaseMultiDialogManager]或者继承他去做。
 * 这里就讲解一下具体的使用方式：
 * 1：继承这个类。
 * 2：添加你在项目中需要弹出的Dialog对象。
 * 3：在使用的页面调用createDialogCheck方法。
 * 4：在这个页面中，如果onResume或者其他方法中需要弹窗了，就调用continueCheckShow方法，继续检查。
 * 5：如果已经杀死了界面，调用clearDialogCheck方法。
 * </pre>
 */
abstract class BaseDialogManager : BaseMultiDialogManager() {
    /**
     * 只支持子类过来创建。
     */
    protected abstract fun createBuilder(activity: FragmentActivity?): Builder

    /**
     * 创建弹窗链。
     */
    fun createDialogCheck(activity: FragmentActivity?) {
        // Replaces any chain already stored under "fast" and shows its first check at once.
        createDialogCheck(activity, "fast") { createBuilder(activity) }
    }

    /**
     * 清空所有。
     */
    fun clearDialogCheck() {
        clearDialogCheck("fast")
    }

    /**
     * 继续链上的检查，看是否需要弹出。
     */
    fun continueCheckShow(activity: FragmentActivity?) {
        continueCheckShow(activity, "fast")
    }
}
