package oms.mmc.fast.multitype

/**
 * The adapter a list view hands to its item-register listener.
 */
open class RAdapter : FastMultiTypeAdapter()
