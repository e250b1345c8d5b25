/*
 * Picks the popup, if any, that the dialog check shows for a BCData. For type "0" it creates a
 * single BCDialog, and for type "1" a BCListDialog. Any other type, or an active click intercept,
 * yields null.
 */
package oms.mmc.bcdialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import oms.mmc.bcdialog.BCDialog
import oms.mmc.bcdialog.BCListDialog
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.fastdialog.check.DialogCheck
import oms.mmc.repository.dto.model.BCData

class BCDialogPopup(activity: FragmentActivity?, config: BCConfig, data: BCData) : DialogCheck(activity) {

    private var data: BCData = data
    private var config: BCConfig = config

    override fun createPopup(activity: FragmentActivity): BasePopupView? {
        // Both flags must be true to suppress the popup; clickIntercept true with isClickImage
        // false still builds a dialog.
        if (config.clickIntercept && config.isClickImage) return null
        // type "0" shows a single dialog, "1" a list dialog
        return if (this.data.type == "0") {
            BCDialog(activity, config, data)
        } else if (this.data.type == "1") {
            BCListDialog(activity, config, data)
        } else {
            null
        }
    }
}
