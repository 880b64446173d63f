package com.zenleza.mockup.repository

import m.c.a.b.ObservableEmitter

internal class KeyEmitterCallback<T>(
    private val emitter: ObservableEmitter<T>
) : (Any) -> Unit {
    /**
     * T is erased, so this cast checks nothing; a value of the wrong type fails where the
     * subscriber uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        emitter.onNext(value as T)
    }
}
