/*
 * Describes one ad block as read by Gson: its layout settings, a nested list of AdContentModel
 * items, and click data passed to AdClickModel. Each margin property splits the comma-separated
 * margin string again when read, takes one fixed position and converts it to an Int.
 */
package oms.mmc.repository.dto.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description 广告位
 */
class AdBlockModel(
    var id: Int, @SerializedName("app_id") var appId: Int,
    var version: String, @SerializedName("page_id") var pageId: Int,
    var title: String, var flag: String,
    var sort: Int, var img: String?,
    var width: Int, var height: Int,
    @Deprecated("已废弃，用于4.3.4版本之前") var padding: Int,
    @Deprecated("已废弃，用于4.3.4版本之前") var border: Int,
    @SerializedName("item_padding") @Deprecated("已废弃，用于4.3.4版本之前") var itemPadding: Int,
    var margin: String?,
    @SerializedName("layout_type") var layoutType: Int,
    var status: Int, @SerializedName("version_tag") var versionTag: String,
    @SerializedName("show_title") var showTitle: Int,
    @SerializedName("calravioList") var adList: List<AdContentModel>?,
    contentType: String?, content: String?, trackPoint: String?
) : AdClickModel(contentType, content, trackPoint), Serializable {

    var ext: Any? = null

    /**
     * True only when show_title is exactly 1. Any other value hides the title.
     */
    fun showTitle(): Boolean {
        return showTitle == 1
    }

    /**
     * Accepts any layoutType up to 6, including zero and negative values.
     */
    fun isEnableType(): Boolean {
        return layoutType <= MAX_LAYOUT_TYPE
    }

    /**
     * A null margin gives an empty list, so every position property falls back to 0.
     */
    private val margins: List<String>
        get() = margin?.run {
            split(",")
        } ?: listOf()

    /**
     * Positions are fixed. For "8,4,0,0,2", top is 8, bottom 4 and titleMargin 2, and the absent
     * sixth and seventh entries read as 0. An entry that is not a plain integer, such as " 4",
     * makes toInt throw.
     */
    val top: Int
        get() = margins.getOrNull(0)?.toInt() ?: 0

    val bottom: Int
        get() = margins.getOrNull(1)?.toInt() ?: 0

    val left: Int
        get() = margins.getOrNull(2)?.toInt() ?: 0

    val right: Int
        get() = margins.getOrNull(3)?.toInt() ?: 0

    val titleMargin: Int
        get() = margins.getOrNull(4)?.toInt() ?: 0


    /**
     * 组装内容的上下外间距
     */
    val blockVerticalMargin: Int
        get() = margins.getOrNull(5)?.toInt() ?: 0

    /**
     * 组装内容的左右外间距
     */
    val blockHorizontalMargin: Int
        get() = margins.getOrNull(6)?.toInt() ?: 0

    companion object {
        private const val MAX_LAYOUT_TYPE = 6
    }
}
