package com.zenleza.mockup.base

import androidx.lifecycle.d0
import m.c.a.c.a
import m.c.a.c.c

open class RxViewModel : d0() {
    private val disposables: a = a()


    /**
     * Disposes every subscription registered through bindToLifeCycle before deferring to super.
     */
    override fun q() {
        disposables.dispose()
        super.q()
    }


    /**
     * Extension function to make subscription management a bit easier
     */
    protected fun c.bindToLifeCycle(): c {
        disposables.b(this)
        return this
    }
}
