package oms.mmc.repository.dto.model

import java.io.Serializable

/**
 * @description 广告数据
 */
data class AdDataModel(var data: List<AdBlockModel>) : Serializable
