package mobi.evraren.garsavex.util

import java.util.Locale

/** A language the flow is shown in, with its country where one is given ("en", "pt-BR"). */
data class LanguageCountryLocale(val languageCode: String, val countryCode: String? = null) {
    val code: String get() = if (countryCode.isNullOrEmpty()) languageCode else "$languageCode-$countryCode"

    /** The code under the name the intro screen reads. */
    val id: String get() = code

    val locale: Locale get() = if (countryCode.isNullOrEmpty()) Locale(languageCode) else Locale(languageCode, countryCode)

    companion object {
        @JvmStatic
        fun from(locale: Locale?): LanguageCountryLocale? {
            if (locale == null || locale.language.isEmpty()) return null
            return LanguageCountryLocale(locale.language, locale.country.ifEmpty { null })
        }
    }
}
