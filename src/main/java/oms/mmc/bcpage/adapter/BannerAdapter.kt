/*
 * Hands the base page adapter each slot's img as the thing to load; a null item yields null.
 */
package oms.mmc.bcpage.adapter

import oms.mmc.repository.dto.model.AdContentModel

/**
 * Banner of a page's operation slots: shows each slot's image.
 */
class BannerAdapter(list: MutableList<AdContentModel>?) : BCPageAdapter<AdContentModel>(list) {
    override fun getPath(data: AdContentModel?): Any? = data?.img
}
