package com.zenleza.mockup.scope

import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken

// Short forms of the scope lookups that fragments and view models call.

val Fragment.scopeNotNull: Scope
    get() = getScopeNotNull()

val Fragment.scopeOrNull: Scope?
    get() = getScopeOrNull()

fun Fragment.requireScope(): Scope = getScopeNotNull()

fun Fragment.getScope(): Scope = getScopeNotNull()

fun Fragment.bindScope(): Lazy<Scope> = lazy { getScopeNotNull() }

/** A new root scope filled by [block]; the caller hands its id on. */
fun openScope(block: Scope.() -> Unit): Scope = createScope(block = block)

/** Values are kept under the TypeToken string of their type, as the explicit callers key them. */
inline fun <reified T> Scope.getValue(): T? = getValue<T>(object : TypeToken<T>() {}.toString())

inline fun <reified T> Scope.setValue(value: T?) = setValue(object : TypeToken<T>() {}.toString(), value)
