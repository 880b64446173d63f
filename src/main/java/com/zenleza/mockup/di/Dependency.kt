/*
 * A registry entry: its key, the singleton flag, and its provider.
 */
package com.zenleza.mockup.di

class Dependency(
        val key: DependencyKey,
        val isSingleton: Boolean,
        val provider: Converter<*>
)
