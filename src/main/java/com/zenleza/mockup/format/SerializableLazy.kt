/*
 * A Lazy that runs its initializer on the first read of value and caches the result until reset; a
 * null cache means not yet computed, which works because T excludes null.
 */
package com.zenleza.mockup.format

import java.io.Serializable

class SerializableLazy<T : Any>(private val initializer: () -> T) : Lazy<T>, Serializable {
    private var _value: T? = null

    override val value: T
        get() {
            val currentValue = _value
            if (currentValue != null) {
                return currentValue
            }

            // Rechecks inside the lock so concurrent first readers run the initializer once.
            return synchronized(this) {
                _value ?: initializer().also { _value = it }
            }
        }

    /**
     * The next read of value runs the initializer again.
     */
    fun reset() {
        _value = null
    }

    override fun isInitialized(): Boolean = _value != null

    override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
