/*
 * Ties a Scope to a Fragment or Activity by keeping its ScopeId in the fragment arguments or the
 * activity intent extras, then finding the Scope in the registry by that id. The NotNull variants
 * throw when the id is absent or its scope is no longer registered.
 */
@file:JvmName("ScopeExtensionsKt")

package com.zenleza.mockup.scope

import android.app.Activity
import androidx.fragment.app.Fragment

fun Fragment.bindOrCreateScope(block: ((Scope) -> Unit)?): Lazy<Scope> =
    lazy { getOrCreateScope(block) }

inline fun Fragment.bindScopeNotNull() = lazy { getScopeNotNull() }

fun Fragment.getOrCreateScope(block: ((Scope) -> Unit)? = null): Scope {
    // An id whose scope was destroyed also gives null here, so a new root scope replaces it and
    // its id overwrites the old one. The block runs only on such creation.
    var scope = getScopeOrNull()
    if (scope == null) {
        scope = createRootScope()
        if (arguments == null) {
            arguments = scope.id.toBundle()
        } else {
            scope.id.putInto(requireNotNull(arguments))
        }
        block?.invoke(scope)
    }
    return scope
}


fun Fragment.getScopeOrNull(): Scope? {
    val scopeId = getScopeIdOrNull() ?: return null
    return findScope(scopeId)
}

fun Fragment.getScopeNotNull(): Scope {
    val scopeId = getScopeIdNotNull()
    return getScope(scopeId)
}

fun Activity.getScopeNotNull(): Scope {
    val scopeId = getScopeIdNotNull()
    return getScope(scopeId)
}

fun Fragment.getScopeIdOrNull(): ScopeId? {
    return ScopeId.fromBundle(arguments)
}

fun Fragment.getScopeIdNotNull(): ScopeId {
    return requireNotNull(getScopeIdOrNull())
}

fun Activity.getScopeIdOrNull(): ScopeId? {
    return ScopeId.fromBundle(intent.extras)
}

fun Activity.getScopeIdNotNull(): ScopeId {
    return requireNotNull(getScopeIdOrNull())
}
