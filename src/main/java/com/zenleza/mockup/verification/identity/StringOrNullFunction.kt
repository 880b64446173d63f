/*
 * Passes a String through unchanged and maps any other value, including null, to null.
 */
package com.zenleza.mockup.verification.identity

internal object StringOrNullFunction : Function1<Any?, String?> {
    override fun invoke(value: Any?) = if (value !is String) null else value
}
