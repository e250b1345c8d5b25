/*
 * Implements every BCDialogListener callback as a no-op, so subclasses override only the events
 * they need.
 */
package oms.mmc.bcdialog.listener

import oms.mmc.repository.dto.model.BCData

open class DefaultBCListener : BCDialogListener {
    override fun onDismiss(data: BCData) {
    }

    override fun onShow(data: BCData) {
    }

    override fun onClick(data: BCData) {
    }
}
