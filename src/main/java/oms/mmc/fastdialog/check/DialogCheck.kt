/*
 * Each instance is one step of a popup chain. It creates its popup lazily, shows it, and on
 * dismissal passes control and the header mark to nextCheck. The header mark is headerCheck
 * pointing to itself, and it tells the manager which step to resume from. If createPopup returns
 * null, the step is skipped and the next one runs.
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupStatus
import oms.mmc.fastdialog.utils.ActivityUtils

abstract class DialogCheck(activity: FragmentActivity?) {

    var headerCheck: DialogCheck? = null
    var nextCheck: DialogCheck? = null

    var activity: FragmentActivity? = activity
    var dialog: BasePopupView? = null
    var handleNextCallback: (() -> Unit)? = null

    fun searchHeaderCheck(): DialogCheck? {
        // Walks forward through nextCheck until it reaches the step that still carries the header
        // mark, and returns null if none does.
        return headerCheck ?: (nextCheck?.searchHeaderCheck())
    }

    fun isHeaderCheck() {
        this.headerCheck = this
    }

    fun beforeCheckShow(activity: FragmentActivity?) {
        if (isActivityFinishing(activity)) return
        if (isDialogShow()) return
        // The popup and its dismiss listener are set up only once; later calls reuse them.
        if (dialog == null) {
            dialog = createPopup(activity!!)

            bindDismissListener(activity, dialog)
        }

        if (dialog != null) {
            showPopup(dialog!!)
        } else {
            showNext(activity)
        }
    }

    private fun isActivityFinishing(activity: FragmentActivity?): Boolean = ActivityUtils.isFinishing(activity)

    private fun isDialogShow(): Boolean = dialog?.popupStatus == PopupStatus.Showing


    private fun onDismissed(dialogCheck: DialogCheck, activity: FragmentActivity) {
        dialogCheck.showNext(activity)
    }

    protected abstract fun createPopup(activity: FragmentActivity): BasePopupView?

    protected open fun bindDismissListener(activity: FragmentActivity, popupView: BasePopupView?) {
        popupView?.setOnDismissListener { onDismissed(this, activity) }
    }

    protected open fun showNext(activity: FragmentActivity?) {
        nextCheck?.let {
            nextCheck?.isHeaderCheck()
            headerCheck = null

            nextCheck?.beforeCheckShow(activity)
        }
        // Runs even when there is no next step, so the last check still fires its callback.
        handleNextCallback?.invoke()
    }

    protected open fun showPopup(popupView: BasePopupView) {
        popupView.showNow()
    }

}
