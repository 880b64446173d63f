package com.zenleza.mockup.di

class ModuleBuilder {
    private val dependencies = ArrayList<Dependency>()

    /**
     * Returns the live list, not a copy; later bind calls show through it.
     */
    val dependencyList: List<Dependency>
        get() = dependencies

    fun <T> bind(
        clazz: Class<*>,
        qualifier: Qualifier?,
        isSingleton: Boolean,
        provider: Converter<T>
    ) {
        // Only collects here; nothing reaches the registry until the module is loaded.
        val key = KeyFactory.createKey(clazz, qualifier)
        dependencies.add(
            Dependency(key, isSingleton, provider)
        )
    }
}

/** [ModuleBuilder.bind] under the argument name the application module passes its provider by. */
fun <T> ModuleBuilder.bind(clazz: Class<*>, qualifier: Qualifier?, isSingleton: Boolean, factory: Converter<T>) =
    bind(clazz, qualifier, isSingleton, provider = factory)

/** [ModuleBuilder.bind] under the name the card module (x/di) calls it by. */
fun <T> ModuleBuilder.register(clazz: Class<*>, qualifier: Qualifier?, isSingleton: Boolean, provider: Converter<T>) =
    bind(clazz, qualifier, isSingleton, provider)
