package mobi.evraren.garsavex.views.intro

import android.text.TextUtils
import com.garsavex.sdk.internal.ResubmissionContent
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore

/** The language the flow is shown in (the one chosen on the language screen), with its texts and direction. */
class LocaleManager private constructor() {

    fun getSelectedLanguage(): LanguageCountryLocale = LocaleStore.selected()

    fun getContent() = ResubmissionContent(null, null)

    fun getLayoutDirection() = TextUtils.getLayoutDirectionFromLocale(getSelectedLanguage().locale)

    companion object {
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
