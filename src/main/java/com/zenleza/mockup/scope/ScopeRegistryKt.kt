/*
 * Builds scopes, runs their setup block and then registers them in CardMap.INSTANCE by key string,
 * where findScope and getScope look them up.
 */
package com.zenleza.mockup.scope

import java.util.UUID

/**
 * The child records this scope's key as its parent, so its value lookups fall through to this
 * scope and throw once this one is destroyed.
 */
fun Scope.createChildScope(
    id: String = UUID.randomUUID().toString(),
    block: (Scope.() -> Unit)
): Scope {
    return createScope(id, this.id.key, block)
}

fun createRootScope(): Scope {
    return createScope {}
}

fun createScope(
    id: String = UUID.randomUUID().toString(),
    parentId: String? = null,
    block: (Scope.() -> Unit)
): Scope {
    val scope = Scope(
        ScopeId(id),
        parentId?.let { ScopeId(parentId) }
    )
    scope.run(block)
    return scope.save()
}

fun Scope.destroyScope() {
    CardMap.INSTANCE.remove(id.key)
}

internal fun findScope(id: ScopeId): Scope? {
    return CardMap.INSTANCE.get(id.key)
}

internal fun getScope(id: ScopeId): Scope {
    return requireNotNull(findScope(id))
}

fun Scope.save(): Scope {
    CardMap.INSTANCE.put(id.key, this)
    return this
}
