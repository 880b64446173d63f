package mobi.evraren.garsavex.views.language

import mobi.evraren.garsavex.util.LanguageCountryLocale

/** Hands the chosen language to the screen and closes it with the outcome. */
internal class LanguagePresenterImpl(private val view: LanguageView) : LanguagePresenter {
    override fun onLocaleSelected(locale: LanguageCountryLocale) {
        log.d("onLocaleSelected(${locale.code})")
        view.onLocaleSelected(locale)
    }

    override fun onConfirm() = view.finishWithResult(true)

    override fun onCancel() = view.finishWithResult(false)

    override fun onLocaleApplied() = view.finishWithResult(true)
}
