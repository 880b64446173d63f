package com.zenleza.mockup.core.utils

/**
 * Null checks that hand back the value: requireNotNull throws IllegalArgumentException (a bad
 * argument), checkNotNull IllegalStateException (a bad state).
 */
object Preconditions {
    @JvmStatic
    fun <T> requireNotNull(value: T?): T = value ?: throw IllegalArgumentException("Required value was null.")

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw IllegalStateException("Required value was null.")
}

fun <T> T?.requireNotNull(): T = Preconditions.requireNotNull(this)

fun <T> T?.checkNotNull(): T = Preconditions.checkNotNull(this)

fun <T> T?.notNull(): T = Preconditions.checkNotNull(this)

fun <T> assertNotNull(value: T?): T = Preconditions.checkNotNull(value)
