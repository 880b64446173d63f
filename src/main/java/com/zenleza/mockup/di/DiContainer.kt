/*
 * Feeds module bindings into the registry in argument order and clears cached scoped instances.
 */
package com.zenleza.mockup.di

import android.content.Context

class DiContainer {
    fun install(context: Context) {
        loadModules(
                createModule {
                    // With isSingleton true, a second install replaces this binding instead of
                    // throwing. Being a Factory, it is untouched by clearScopes.
                    bind(Context::class.java, null, isSingleton = true, provider = Factory {
                        context.applicationContext
                    })
                }
        )
    }

    fun loadModules(vararg modules: ModuleDefinition) {
        for (module in modules) {
            for (dependency in module.dependencies) {
                DependencyRegistry.register(dependency.key, dependency)
            }
        }
    }

    fun clearScopes() {
        DependencyRegistry.clearScoped()
    }
}
