/*
 * A single shared Callable that always returns an empty string, used as a fallback value source.
 */
package com.zenleza.mockup.core.utils

import java.util.concurrent.Callable

internal class EmptyStringCallable private constructor() : Callable<String> {

    override fun call(): String {
        return ""
    }

    companion object {
        val instance = EmptyStringCallable()
    }
}
