/*
 * Reports true when either the JUnit Test class or the Espresso class loads by name, treating any
 * Throwable as absence. As a () -> Boolean, it can be passed to lazy.
 */
package com.zenleza.mockup.core.utils

internal class TestEnvironmentCheck : () -> Boolean {

    fun isTestEnvironment(): Boolean {
        val hasJUnit = try {
            Class.forName("org.junit.Test")
            true
        } catch (ex: Throwable) {
            false
        }
        val hasEspresso = try {
            Class.forName("androidx.test.espresso.Espresso")
            true
        } catch (ex: Throwable) {
            false
        }
        return hasJUnit || hasEspresso
    }

    override fun invoke(): Boolean = isTestEnvironment()

    companion object {
        val instance = TestEnvironmentCheck()
    }
}
