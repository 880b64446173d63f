package com.zenleza.mockup.di

class Params(private vararg val values: Any?) {
    @Suppress("UNCHECKED_CAST")
    private fun <T> valueAt(index: Int): T {
        // An index past the end throws; a stored null is returned and cast.
        if (values.size <= index) {
            throw IllegalStateException("Can't get parameter value #$index from $this")
        }
        return values[index] as T
    }

    fun <T> first(): T {
        return valueAt(0)
    }

    fun <T> second(): T {
        return valueAt(1)
    }

    // Lets a provider take its parameters apart: Factory { (router: R, scope: S) -> ... }.
    operator fun <T> component1(): T = first()

    operator fun <T> component2(): T = second()
}
