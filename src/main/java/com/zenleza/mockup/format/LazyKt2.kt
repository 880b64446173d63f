/*
 * Builds a SerializableLazy around the initializer, in place of Kotlin's lazy.
 */
package com.zenleza.mockup.format

inline fun <T : Any> lazy(noinline initializer: () -> T): SerializableLazy<T> {
    return SerializableLazy(initializer)
}
