/*
 * Serializable response envelope: status code, message and optional timing payload.
 */
package oms.mmc.repository.dto.model

import java.io.Serializable

data class BCModel(
        var data: BCTimingModel?,
        var msg: String,
        var code: Int
): Serializable
