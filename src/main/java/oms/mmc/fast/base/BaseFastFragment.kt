/*
 * Gives fragments the same binding setup as the activity base, with deferred initialisation:
 * onCreateView creates the binding and applies an optional DataBindingConfig, then initView runs
 * either at once in onViewCreated or, when lazy loading, on the first onResume while not hidden.
 * onAfterInit follows that first visible resume in both modes, and viewInitialized, cleared in
 * onDestroyView, lets the sequence repeat for a recreated view.
 */
package oms.mmc.fast.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import me.yokeyword.fragmentation.SupportFragment
import oms.mmc.fast.BindingIds
import oms.mmc.fast.databinding.DataBindingConfig

abstract class BaseFastFragment<T : ViewBinding> : SupportFragment() {
    /**
     * Set after the first visible resume and cleared when the view is destroyed, so initialisation
     * runs once per view.
     */
    private var viewInitialized = false

    protected lateinit var fragment: Fragment
    lateinit var viewBinding: T

    protected abstract fun setupViewBinding(): T

    protected open fun getDataBindingConfig(): DataBindingConfig? {
        return null
    }

    private fun bindDataConfig(dataBindingConfig: DataBindingConfig) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(viewBinding.root) as ViewDataBinding
        binding.lifecycleOwner = this
        binding.setVariable(BindingIds.vm, dataBindingConfig.viewModel)
        dataBindingConfig.adapter?.let {
            binding.setVariable(BindingIds.adapter, it)
        }
        dataBindingConfig.itemDecoration?.let {
            binding.setVariable(BindingIds.itemDecoration, it)
        }

        val itemList = dataBindingConfig.bindingParams
        var i = 0
        val len = itemList.size()
        while (i < len) {
            // Params go after the fixed variables, so a param sharing one of their ids replaces
            // it.
            binding.setVariable(itemList.keyAt(i), itemList.valueAt(i))
            i++
        }
    }

    // When true, initView runs on the first visible resume instead of in onViewCreated
    protected open fun isLazyLoad(): Boolean {
        return true
    }

    protected abstract fun initView()

    protected open fun onAfterInit() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragment = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = setupViewBinding()

        val dataBindingConfig = getDataBindingConfig()
        if (dataBindingConfig != null) {
            bindDataConfig(dataBindingConfig)
        }

        return viewBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewInitialized = false
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden when it resumes skips initialisation and stays uninitialised until a
        // later onResume finds it visible.
        if (!viewInitialized && !isHidden) {
            initFragment()
            viewInitialized = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Eager mode: initView runs here, while onAfterInit still waits for the first visible
        // resume.
        if (!isLazyLoad()) {
            initView()
        }
    }

    private fun initFragment() {
        if (isLazyLoad()) {
            initView()
        }
        onAfterInit()
    }
}
