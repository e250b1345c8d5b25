package oms.mmc.fastlist.viewmodel

/**
 * The list view model that list fragments bind.
 */
open class BaseFastListViewModel : FastListViewModel()
