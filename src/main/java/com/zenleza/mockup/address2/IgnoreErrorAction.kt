/*
 * An error callback that ignores the throwable it receives.
 */
package com.zenleza.mockup.address2

internal object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // no-op
    }
}
