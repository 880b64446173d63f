/*
 * Restricts the app's locale to Russian, Spanish, Portuguese or US English and pushes that choice
 * into the app context's resources, the system resources and the JVM default locale.
 */
package com.zenleza.mockup.core.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleUtils2 {

    /**
     * Evaluated once when the object is first touched, so appContext() must already return a
     * context by then.
     */
    val initialLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        appContext().resources.configuration.locales[0]
    else
        appContext().resources.configuration.locale

    private val supportedLanguages = listOf("ru", "es", "pt", "en")

    fun applyLocale(ctx: Context) {
        val config = ctx.resources.configuration
        config.locale = currentLocale
        ctx.resources.updateConfiguration(config, ctx.resources.displayMetrics)

        val systemResources = Resources.getSystem()
        val systemConfig = systemResources.configuration
        systemConfig.locale = currentLocale
        systemResources.updateConfiguration(systemConfig, systemResources.displayMetrics)

        Locale.setDefault(currentLocale)
    }

    val currentLanguage: String
        get() {
            val language = currentLocale.language
            if (supportedLanguages.contains(language)) {
                return language
            }
            return "en"
        }

    /**
     * Example: a default of pt_BR stays pt_BR with its region, while fr_FR becomes Locale.US;
     * since applyLocale sets the default to this value, repeating it gives the same result.
     */
    val currentLocale: Locale
        get() {
            // Enforce default language among those supported.
            return when (Locale.getDefault().language) {
                "ru" -> Locale.getDefault()
                "es" -> Locale.getDefault()
                "pt" -> Locale.getDefault()
                else -> Locale.US
            }
        }

    val isRussian: Boolean
        get() = currentLocale.language == "ru"

}
