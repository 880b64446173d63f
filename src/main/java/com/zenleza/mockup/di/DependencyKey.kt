/*
 * Data class, so keys with equal class and qualifier name match.
 */
package com.zenleza.mockup.di

data class DependencyKey(val clazz: Class<*>, val qualifier: String?) {
    override fun toString(): String = "Key(clazz=$clazz, qualifier=$qualifier)"
}
