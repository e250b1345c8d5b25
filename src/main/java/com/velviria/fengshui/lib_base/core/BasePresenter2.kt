/*
 * A base presenter that holds its view, the context read from that view at construction time, a
 * disposable container and a finished flag. clear() disposes the container and sets the flag.
 */
package com.velviria.fengshui.lib_base.core

import android.content.Context
import android.os.Bundle

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter2<V : BaseView>(view: V) : BasePresenter {

    protected val view: V

    val context: Context
    private var disposables: CompositeDisposable

    private var finished = false

    override fun isFinished(): Boolean = finished

    init {
        this.view = view
        this.context = view.getContext()
        disposables = CompositeDisposable()
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun clear() {
        disposables.dispose()
        finished = true
    }

    /**
     * Installs a new container, since a disposed CompositeDisposable disposes anything later added
     * to it.
     */
    override fun reset() {
        disposables = CompositeDisposable()
        finished = false
    }
}
