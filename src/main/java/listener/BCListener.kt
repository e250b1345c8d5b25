/*
 * Each event carries the BCData of its view, so one listener can serve several such views.
 */
package listener

import oms.mmc.repository.dto.model.BCData

/**
 * Events of a server-driven view (drag button, banner, navigation icon).
 */
interface BCListener {
    fun onShow(data: BCData)

    fun onClick(data: BCData)

    fun onDismiss(data: BCData)
}
