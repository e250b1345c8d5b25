/*
 * Hosts one fragment chosen by a subclass: the class from getFragmentClass is built through its
 * no-argument constructor, given the launching intent's extras as arguments and loaded into the
 * base container, and later activity results are forwarded to it.
 */
package oms.mmc.fast.base

import android.content.Intent
import me.yokeyword.fragmentation.SupportFragment
import oms.mmc.fast.R
import oms.mmc.fast.databinding.BaseActivityBinding

abstract class BaseCommonActivity : BaseFastActivity<BaseActivityBinding>() {
    protected open var rootFragment: SupportFragment? = null

    abstract fun getFragmentClass(): Class<*>

    override fun setupViewBinding(): BaseActivityBinding {
        return BaseActivityBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val newInstance = getFragmentClass().newInstance()
        // Any other class is created but dropped, leaving the container empty and rootFragment
        // null.
        if (newInstance is SupportFragment) {
            rootFragment = newInstance
            newInstance.arguments = intent.extras
            loadRootFragment(R.id.base_container, newInstance)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        rootFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
