package com.zenleza.mockup.core.utils

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Throws IllegalStateException when the value is null; after the call the value is known non-null. */
@OptIn(ExperimentalContracts::class)
fun ensureNotNull(value: Any?) {
    contract { returns() implies (value != null) }
    Preconditions.checkNotNull(value)
}

/** Like ensureNotNull, under the name some callers use. */
@OptIn(ExperimentalContracts::class)
fun requireValue(value: Any?) {
    contract { returns() implies (value != null) }
    Preconditions.requireNotNull(value)
}

fun <T> reqNotNull(value: T?): T = Preconditions.requireNotNull(value)

// Preconditions.requireNotNull under the names some callers use.
fun <T> T?.require(): T = Preconditions.requireNotNull(this)
fun <T> T?.required(): T = Preconditions.requireNotNull(this)
fun <T> T?.orThrow(): T = Preconditions.requireNotNull(this)
fun <T> T?.toNotNull(): T = Preconditions.requireNotNull(this)

@OptIn(ExperimentalContracts::class)
fun <T> T?.guardNotNull(): T {
    contract { returns() implies (this@guardNotNull != null) }
    return Preconditions.requireNotNull(this)
}

@OptIn(ExperimentalContracts::class)
fun preNotNull(value: Any?) {
    contract { returns() implies (value != null) }
    Preconditions.requireNotNull(value)
}
