package com.zenleza.mockup.di

/**
 * Missing params become empty Params; the cast to T is unchecked here.
 */
@Suppress("UNCHECKED_CAST")
fun <T> resolve(clazz: Class<*>, qualifier: Qualifier?, params: Params?) : T {
    val key = KeyFactory.createKey(clazz, qualifier)
    val actualParams = params ?: Params()
    return DependencyRegistry.resolve(key).provider.convert(actualParams) as T
}
