/*
 * Ignores show, click and dismiss events, so a subclass can override just the ones it needs.
 */
package listener

import oms.mmc.repository.dto.model.BCData

/**
 * BCListener 空实现
 */
open class EmptyBCListener : BCListener {
    override fun onShow(data: BCData) {}

    override fun onClick(data: BCData) {}

    override fun onDismiss(data: BCData) {}
}
