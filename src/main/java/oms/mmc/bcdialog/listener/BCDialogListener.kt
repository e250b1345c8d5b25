/*
 * Callbacks a pop-up calls with its BCData when it is shown, clicked and dismissed.
 */
package oms.mmc.bcdialog.listener

import oms.mmc.repository.dto.model.BCData

/**
 * Events of a server-driven pop-up.
 */
interface BCDialogListener {
    fun onShow(data: BCData)

    fun onClick(data: BCData)

    fun onDismiss(data: BCData)
}
