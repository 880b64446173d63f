/*
 * Keeps values by integer key and hands them to callbacks registered per key. A value bound while
 * the key has callbacks goes straight to them; otherwise it waits until the next observe of that
 * key, which consumes it. provider wraps this in a deferred Observable whose subscriptions
 * register their own callback and remove it on dispose.
 */
package com.zenleza.mockup.repository

import android.util.SparseArray
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.assertNotNull
import io.reactivex.rxjava3.core.Observable

internal class KeyedValueStore : ServiceLocator {
    private val values = mutableMapOf<Int, Any>()
    private val callbacks = SparseArray<MutableList<(Any) -> Unit>>()

    override fun <T : Any> provider(key: Int): Observable<T> {
        // defer gives every subscriber its own block, so disposing one subscription removes only
        // that subscriber's callback.
        return Observable.defer {
            lateinit var block: (Any) -> Unit
            Observable
                .create<T> {
                    block = KeyEmitterCallback(it)
                    observe(key, block)
                }
                .doOnDispose { observeAll(block) }
        }
    }

    override fun <T> resolveOrNull(key: Int): T? {
        return values[key] as? T
    }

    override fun bind(key: Int, value: Any) {
        // Values are delivered straight to existing observers, otherwise kept until someone observes the key
        if (callbacks.indexOfKey(key) >= 0) callbacks[key] .let {
            if (it.isNotEmpty()) {
                // Iterating a copy lets a callback unregister itself during delivery; a delivered
                // value is not stored, while a stored one replaces any earlier pending value for
                // the key.
                it.toList().forEach { callback -> callback.invoke(value) }
                return
            }
        }

        values[key] = value
    }


    @Suppress("UNCHECKED_CAST")
    override fun <T> resolve(key: Int): T? = resolveOrNull<Any>(key)?.also {
        values.remove(key)
    } as T?

    override fun <T> observe(key: Int, callback: (T) -> Unit) {
        val cb = callback as (Any) -> Unit
        if (callbacks.indexOfKey(key) >= 0) {
            // The same callback is not added twice to one key.
            callbacks[key]
                .takeUnless { it.contains(cb) }
                ?.add(cb)
        } else {
            callbacks.put(key, mutableListOf(cb))
        }

        // A pending value is consumed and handed to all observers of the key
        if (values.containsKey(key)) {
            resolve<Any>(key).let { value ->
                assertNotNull(value)
                callbacks[key].toList().forEach { it.invoke(value as Any) }
            }
        }
    }

    override fun <T> observeAll(callback: (T) -> Unit) {
        val cb = callback as (Any) -> Unit
        (0 until callbacks.size()).forEach { position ->
            val key = callbacks.keyAt(position)
            // Stops after the first key whose list contained the callback, and drops that key once
            // its list is empty.
            callbacks[key]
                .takeIf { it.remove(cb) }
                ?.also {
                    if (it.isEmpty()) {
                        callbacks.remove(key)
                    }
                    return
                }
        }
    }
}
