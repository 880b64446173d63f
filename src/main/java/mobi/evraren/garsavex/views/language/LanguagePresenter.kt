/*
 * Lists the events a language presenter receives: the user's choices and a finished locale change.
 */
package mobi.evraren.garsavex.views.language

import mobi.evraren.garsavex.util.LanguageCountryLocale

internal interface LanguagePresenter {
    fun onLocaleSelected(locale: LanguageCountryLocale)
    fun onConfirm()
    fun onCancel()
    fun onLocaleApplied()
}
