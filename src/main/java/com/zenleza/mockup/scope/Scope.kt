package com.zenleza.mockup.scope

class Scope internal constructor(
    val id: ScopeId,
    private val parentId: ScopeId?
) {

    private val values = mutableMapOf<String, Any?>()
    private val isRoot = parentId == null

    /**
     * Null is never stored, so passing null leaves an earlier value in place; use removeValue to
     * clear it.
     */
    fun setValue(name: String, value: Any?) {
        if (value != null) {
            values[name] = value
        }
    }

    // Looks the value up in this scope first, then walks up through the parent scopes.
    @Suppress("UNCHECKED_CAST")
    fun <T : Any?> getValue(name: String): T? {
        var scope: Scope = this
        var value: Any? = values[name]
        // Stops at the first non-null value or the root; a parent that is no longer registered
        // throws.
        while (value == null && !scope.isRoot) {
            scope = findScope(requireNotNull(scope.parentId)) ?: throw IllegalStateException("Parent scope destroyed")
            value = scope.values[name]
        }
        return value as? T?
    }

    fun <T : Any> requireValue(name: String): T = requireNotNull(getValue(name))

    fun <T : Any?> findValue(name: String): T? = getValue(name)

    fun removeValue(name: String) {
        values.remove(name)
    }

    // The other names the callers use for the same lookups and stores.
    fun get(name: String): Any? = getValue(name)

    fun set(name: String, value: Any?) = setValue(name, value)

    fun put(name: String, value: Any?) = setValue(name, value)

    fun putValue(name: String, value: Any?) = setValue(name, value)

    fun withTransient(name: String, value: Any?) = setValue(name, value)

    /** The id that goes into a screen's arguments. */
    fun getScopeId(): ScopeId = id

    fun build(): ScopeId = id
}
