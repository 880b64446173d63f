/*
 * Builds registry keys, reducing a qualifier to its name so equal names match.
 */
package com.zenleza.mockup.di

internal class KeyFactory {
    companion object KeyFactoryCompanion {
        fun createKey(clazz: Class<*>, qualifier: Qualifier?) : DependencyKey {
            return DependencyKey(clazz, qualifier?.name)
        }
    }
}
