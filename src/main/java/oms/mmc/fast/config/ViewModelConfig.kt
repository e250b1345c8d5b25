package oms.mmc.fast.config

import androidx.lifecycle.ViewModel
import oms.mmc.fast.databinding.DataBindingConfig

/**
 * The data-binding config as the screens name it: the view model to bind.
 */
open class ViewModelConfig(viewModel: ViewModel?) : DataBindingConfig(viewModel)
