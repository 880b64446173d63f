/*
 * Adapts an RxJava emitter to an (Any) -> Unit callback, casting each received value to T and
 * passing it to onNext.
 */
package com.zenleza.mockup.repository

import io.reactivex.rxjava3.core.ObservableEmitter

internal class KeyEmitterCallback<T>(
    private val emitter: ObservableEmitter<T>
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        emitter.onNext(value as T)
    }
}
