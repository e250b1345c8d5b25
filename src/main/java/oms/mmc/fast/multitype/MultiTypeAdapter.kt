package oms.mmc.fast.multitype

/**
 * The adapter that FastListView creates: what list pages register their binders on.
 */
open class MultiTypeAdapter : RAdapter()
