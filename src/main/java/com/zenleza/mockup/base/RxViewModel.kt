package com.zenleza.mockup.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class RxViewModel : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()


    /**
     * Disposes every subscription registered through bindToLifeCycle before deferring to super.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }


    /**
     * Extension function to make subscription management a bit easier
     */
    protected fun Disposable.bindToLifeCycle(): Disposable {
        disposables.add(this)
        return this
    }
}
