package mobi.evraren.garsavex.util

import java.util.Locale

/** The languages the flow offers and the one chosen; none chosen means the device's language. */
class LocaleStore(private val supported: List<LanguageCountryLocale>) {

    fun supportedLocales(): List<LanguageCountryLocale> = supported

    fun currentLocale(): LanguageCountryLocale? = current()

    fun setLocale(locale: LanguageCountryLocale) {
        chosen = locale
    }

    companion object {
        @Volatile
        private var chosen: LanguageCountryLocale? = null

        @JvmStatic
        fun current(): LanguageCountryLocale? = chosen ?: getDeviceLocale()

        @JvmStatic
        fun getDeviceLocale(): LanguageCountryLocale? = LanguageCountryLocale.from(Locale.getDefault())
    }
}
