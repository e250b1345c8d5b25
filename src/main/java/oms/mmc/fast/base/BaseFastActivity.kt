/*
 * Gives activities a fixed setup order run from onCreate: the subclass's binding is created,
 * optionally wired up as a data binding, set as the content view, then initView and onInitFinished
 * run. A non-null DataBindingConfig supplies the view model, an optional adapter and item
 * decoration, and extra id/value pairs, all pushed onto the binding as layout variables.
 */
package oms.mmc.fast.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import me.yokeyword.fragmentation.SupportActivity
import oms.mmc.fast.BindingIds
import oms.mmc.fast.databinding.DataBindingConfig

abstract class BaseFastActivity<T : ViewBinding> : SupportActivity() {
    protected lateinit var viewBinding: T
    protected lateinit var activity: AppCompatActivity
    protected lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
    }

    protected abstract fun setupViewBinding(): T

    protected open fun getDataBindingConfig(): DataBindingConfig? {
        return null
    }

    private fun bindDataConfig(dataBindingConfig: DataBindingConfig) {
        // Binds to the root that setupViewBinding already inflated, so that layout must be a
        // data-binding layout; a null result makes this cast throw.
        val binding = DataBindingUtil.bind<ViewDataBinding>(viewBinding.root) as ViewDataBinding
        // With this activity as lifecycle owner, LiveData used in the layout updates only while
        // the activity is active.
        binding.lifecycleOwner = this
        binding.setVariable(BindingIds.vm, dataBindingConfig.viewModel)
        dataBindingConfig.adapter?.let {
            binding.setVariable(BindingIds.adapter, it)
        }
        dataBindingConfig.itemDecoration?.let {
            binding.setVariable(BindingIds.itemDecoration, it)
        }

        // Extra params are applied after the fixed variables, so a param with the same id as vm,
        // adapter or itemDecoration replaces that value.
        val itemList = dataBindingConfig.bindingParams
        var i = 0
        val len = itemList.size()
        while (i < len) {
            binding.setVariable(itemList.keyAt(i), itemList.valueAt(i))
            i++
        }
    }

    protected abstract fun initView()

    protected open fun onInitFinished() {}

    protected open fun initContent() {
        activity = this
        context = baseContext
        // Binding comes before setContentView, and initView after it, so subclasses configure
        // views that are already bound and attached as content.
        viewBinding = setupViewBinding()
        val dataBindingConfig = getDataBindingConfig()
        if (dataBindingConfig != null) {
            bindDataConfig(dataBindingConfig)
        }
        setContentView(viewBinding.root)
        initView()
        onInitFinished()
    }
}
