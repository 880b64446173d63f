package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.ResubmissionContent
import java.util.Locale

/** The languages the flow offers and the one chosen; none chosen means the device's language. */
class LocaleStore(private val supported: List<LanguageCountryLocale>) {

    fun supportedLocales(): List<LanguageCountryLocale> = supported

    fun currentLocale(): LanguageCountryLocale? = current()

    fun setLocale(locale: LanguageCountryLocale) {
        chosen = locale
    }

    /** The texts the flow shows in the current language; none are given besides the SDK's resources. */
    fun strings() = ResubmissionContent(null, null)

    companion object {
        @Volatile
        private var chosen: LanguageCountryLocale? = null

        @JvmStatic
        fun current(): LanguageCountryLocale? = chosen ?: getDeviceLocale()

        /** The current language, English where neither a choice nor the device names one. */
        @JvmStatic
        fun selected(): LanguageCountryLocale = current() ?: LanguageCountryLocale("en")

        @JvmStatic
        fun getDeviceLocale(): LanguageCountryLocale? = LanguageCountryLocale.from(Locale.getDefault())
    }
}
