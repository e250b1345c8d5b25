/*
 * Base activity for an MVP screen. It builds the presenter from initPresenter during onPrepare and
 * passes it the intent extras. It clears the presenter in onDestroy and serves the BaseView
 * context, loading and toast calls.
 */
package com.velviria.fengshui.lib_base.ui

import android.content.Context
import com.talvavan.pay.ToastUtil
import com.velviria.fengshui.lib_base.core.BasePresenter
import com.velviria.fengshui.lib_base.core.BaseView
import com.velviria.fengshui.lib_base.dialog.LoadingDialog

abstract class BaseFslpMvpActivity<P : BasePresenter> : FslpLibBaseActivity(),
    BaseView {

    protected lateinit var presenter: P

    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog.newInstance(getActivity())
    }

    override fun getContext(): Context {
        return this
    }

    override fun dismissLoading() {
        if (isFinishing) {
            return
        }
        loadingDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }

    override fun showLoading(loadingMsg: String) {
        if (isFinishing) {
            return
        }

        // Dismissing first when the dialog is already showing lets a new message replace the old
        // one.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }

        loadingDialog.setLoadingText(loadingMsg).show()
    }

    override fun showToasts(msg: String) {
        ToastUtil.show(getActivity(), msg)
    }


    abstract fun initPresenter(): P

    override fun onPrepare() {
        super.onPrepare()

        // onPrepare must run before onDestroy, since reading the lateinit presenter before it is
        // set throws; initData is called only when the intent carries extras.
        presenter = initPresenter()

        intent?.extras?.also {
            presenter.initData(it)
        }
    }
}
