/*
 * Holds every binding in one process-wide map keyed by class and qualifier name. Modules write
 * into it through register, and lookups read it through resolve. Both throw IllegalStateException
 * naming the class and any non-empty qualifier.
 */
package com.zenleza.mockup.di

internal object DependencyRegistry {
    private val dependencies: HashMap<DependencyKey, Dependency> = HashMap(1024)

    fun resolve(key: DependencyKey): Dependency {
        return dependencies[key] ?: run {
            val message = buildString {
                append("""Dependency for class "${key.clazz.name}"""")
                // A null or empty qualifier is left out of the message, though the map still
                // treats null and "" as different keys.
                if (!key.qualifier.isNullOrEmpty()) {
                    append(""" with qualifier "${key.qualifier}"""")
                }
                append(" not found")
            }
            throw IllegalStateException(message)
        }
    }

    fun clearScoped() {
        for (dependency in dependencies.values) {
            // Only SingletonProvider caches anything, so Factory providers are skipped; a reset
            // drops only transient instances.
            when (val provider = dependency.provider) {
                is SingletonProvider<*> -> provider.reset()
            }
        }
    }

    fun register(key: DependencyKey, dep: Dependency) {
        // A singleton binding replaces any earlier one under its key. A non-singleton binding is
        // taken only when the key is new: binding the same class twice as non-singleton throws on
        // the second call.
        if (dep.isSingleton || !dependencies.containsKey(key)) {
            dependencies[key] = dep
        } else {
            val message = buildString {
                append("""Dependency for class "${key.clazz.name}"""")
                if (!key.qualifier.isNullOrEmpty()) {
                    append(""" with qualifier "${key.qualifier}"""")
                }
                append(" already defined")
            }
            throw IllegalStateException(message)
        }
    }
}
