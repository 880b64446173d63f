/*
 * Lets the presenter close the language screen or act on a chosen locale.
 */
package mobi.evraren.garsavex.views.language

import mobi.evraren.garsavex.util.LanguageCountryLocale

internal interface LanguageView {
    fun finishWithResult(resultOk: Boolean)
    fun onLocaleSelected(locale: LanguageCountryLocale)
}
