/*
 * Single-method callback for a tap on a page slot, so Kotlin callers can pass a lambda.
 */
package oms.mmc.bcpage.listener

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * Click on a page's operation slot: the block, the position in it (-1 for the block's own title) and the content
 * item clicked (null for the title).
 */
fun interface PageListener {
    fun onClick(adBlock: AdBlockModel?, position: Int, adContent: AdContentModel?)
}
