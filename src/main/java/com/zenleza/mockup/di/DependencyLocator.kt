package com.zenleza.mockup.di

/**
 * Missing params become empty Params; the cast to T is unchecked here.
 */
@Suppress("UNCHECKED_CAST")
fun <T> resolve(clazz: Class<out T>, qualifier: Qualifier? = null, params: Params? = null) : T {
    val key = KeyFactory.createKey(clazz, qualifier)
    val actualParams = params ?: Params()
    return DependencyRegistry.resolve(key).provider.convert(actualParams) as T
}

/**
 * The callers' entry to the registry: every lookup goes through [resolve] above; get and locate are
 * the same lookup under the names some callers use, and the reified forms take the class from T.
 */
object DependencyLocator {
    @JvmStatic
    fun <T> resolve(clazz: Class<out T>, qualifier: Qualifier? = null, params: Params? = null): T =
        com.zenleza.mockup.di.resolve(clazz, qualifier, params)

    @JvmStatic
    fun <T> get(clazz: Class<out T>, qualifier: Qualifier?, params: Params?): T = resolve(clazz, qualifier, params)

    @JvmStatic
    fun <T> locate(clazz: Class<out T>, qualifier: Qualifier?, params: Params?): T = resolve(clazz, qualifier, params)

    inline fun <reified T> resolve(): T = resolve(T::class.java, null, null)

    inline fun <reified T> find(): T = resolve(T::class.java, null, null)

    inline fun <reified T> instance(): T = resolve(T::class.java, null, null)

    inline fun <reified T : Any> resolveNeverNull(): T = resolve(T::class.java, null, null)
}
