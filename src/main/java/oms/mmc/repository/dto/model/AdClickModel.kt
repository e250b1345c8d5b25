package oms.mmc.repository.dto.model

import java.io.Serializable

/**
 * What a click on an operation slot opens: content type and content (handed to the action router), and the
 * tracking point reported with the click.
 */
open class AdClickModel(
    var contentType: String?,
    var content: String?,
    var trackPoint: String?
) : Serializable {

    /** A slot opens something only when it names both what to open and how. */
    val isEnableClick: Boolean
        get() = !contentType.isNullOrEmpty() && !content.isNullOrEmpty()
}
