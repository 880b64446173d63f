/*
 * Creates the instance on the first lookup and returns it to every later one, ignoring their
 * params. reset clears it only when transient.
 */
package com.zenleza.mockup.di

class SingletonProvider<T : Any>(private val transient: Boolean, private val creator: (Params) -> T) : Converter<T> {
    private var instance: T? = null

    override fun convert(params: Params): T {
        var current = instance
        if (current == null) {
            current = creator(params)
            instance = current
        }
        return current
    }

    fun reset() {
        if (transient) {
            instance = null
        }
    }
}
