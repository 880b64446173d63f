package com.zenleza.mockup.core.utils

// The null checks of Preconditions (Preconditions.java) as extensions: each hands back the value
// and throws IllegalStateException on null.
@OptIn(kotlin.contracts.ExperimentalContracts::class)
fun <T> T?.requireNotNull(): T {
    // Callers go on using the checked value as non-null.
    kotlin.contracts.contract { returns() implies (this@requireNotNull != null) }
    return Preconditions.requireNotNull(this)
}

fun <T> T?.checkNotNull(): T = Preconditions.checkNotNull(this)

fun <T> T?.notNull(): T = Preconditions.checkNotNull(this)

fun <T> assertNotNull(value: T?): T = Preconditions.checkNotNull(value)
