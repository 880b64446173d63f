/*
 * Wraps the activity's configuration context and AppCompat delegate in translation-aware versions
 * whenever the config flag from the resolved ConfigHolder is on, and keeps the standard AppCompat
 * behavior otherwise. Both overrides read the flag again on every call.
 */
package com.zenleza.mockup.base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.TranslationsAppCompatDelegate
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.di.DependencyLocator

abstract class BaseAppCompatActivity : AppCompatActivity() {

    /**
     * Caches the wrapping delegate. If the flag later turns off, super's delegate is returned, but
     * this cache is kept.
     */
    private var delegate: AppCompatDelegate? = null

    private val isLocalizationEnabled: Boolean
        get() = DependencyLocator.resolve<ConfigHolder>().config.isCrowdinEnabled()

    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        return if (isLocalizationEnabled) {
            com.lorrorex.platform.Translations.wrapContext(super.createConfigurationContext(overrideConfiguration))
        } else {
            super.createConfigurationContext(overrideConfiguration)
        }
    }

    override fun getDelegate(): AppCompatDelegate {
        return if (isLocalizationEnabled) {
            // The wrapper is built around super.getDelegate() on the first call and stored, so
            // every later call gets the same instance instead of a fresh wrapper.
            delegate ?: TranslationsAppCompatDelegate(super.getDelegate())
            .also { delegate = it }
        } else {
            super.getDelegate()
        }
    }
}
