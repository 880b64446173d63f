package com.zenleza.mockup.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class RxViewModel : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()


    /**
     * Disposes every subscription registered through bindToLifecycle before deferring to super.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }


    /**
     * Extension function to make subscription management a bit easier
     */
    @JvmName("bindReceiverToLifecycle")
    protected fun Disposable.bindToLifecycle(): Disposable {
        disposables.add(this)
        return this
    }

    protected fun bindToLifecycle(disposable: Disposable): Disposable = disposable.bindToLifecycle()

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
