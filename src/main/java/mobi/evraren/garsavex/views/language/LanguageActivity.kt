/*
 * Shows the language picker screen and connects it to a LanguagePresenterImpl. initialize sends
 * the screen's cancel and locale events to the presenter, which calls back through LanguageView. A
 * locale that differs from the current one is stored in a coroutine before the presenter hears
 * onLocaleApplied. Reselecting the current locale goes straight to onConfirm. finishWithResult
 * closes the screen with OK or CANCELED, and createIntent builds the intent that opens it.
 */
package mobi.evraren.garsavex.views.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garsavex.sdk.internal.BaseActivity
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.LanguageScreen
import com.garsavex.sdk.internal.GarsavexResourcesProvider
import kotlinx.coroutines.launch
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Analytics
import mobi.evraren.garsavex.util.LanguageCountryLocale

internal class LanguageActivity : BaseActivity(), LanguageView {
    private lateinit var presenter: LanguagePresenter
    /**
     * Set only when the LanguageScreen constructor succeeds; onLocaleSelected calls showLoading on
     * it.
     */
    private lateinit var view: LanguageScreen

    override fun initialize(isNewState: Boolean, savedInstanceState: Bundle?) {
        // Created first, so it exists before any listener callback can reach it.
        presenter = LanguagePresenterImpl(this)
        // Null feature flags leave the session language selector off.
        val allowSessionLanguageSelect = getFeatureFlags()?.isLanguageSelectorEnabled ?: false
        val resourcesProvider = GarsavexResourcesProvider(this, sessionArguments.branding)
        val localeStore = getServices().localeStore
        
        Analytics.trackLanguageOpened(
            sessionArguments.branding,
            getServices().localeStore.supportedLocales(),
            getFeatureFlags()
        )
        
        // The finally block runs endTracking even if building or attaching the screen throws; the
        // exception still propagates.
        try {
            view = LanguageScreen(
                this,
                resourcesProvider,
                localeStore,
                allowSessionLanguageSelect,
                object : LanguageScreen.Listener {
                    override fun onCancel() {
                        presenter.onCancel()
                    }

                    override fun onLocaleSelected(languageCountryLocale: LanguageCountryLocale) {
                        presenter.onLocaleSelected(languageCountryLocale)
                    }
                }
            )
            setContentView(view)
            // Runs after setContentView, so the screen is already the content view when it is
            // attached.
            view.attachView(this)
        } finally {
            Analytics.endTracking()
        }
    }

    override fun finishWithResult(resultOk: Boolean) {
        // setResult comes before finish so the caller receives this result code.
        setResult(if (resultOk) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun onLocaleSelected(languageCountryLocale: LanguageCountryLocale) {
        // Reselecting the current locale needs no storage work, so it confirms at once without a
        // loading state.
        if (languageCountryLocale != getServices().localeStore.currentLocale()) {
            view.showLoading()
            // The coroutine is tied to this activity's lifecycle; onLocaleApplied runs only after
            // setLocale has returned.
            lifecycleScope.launch {
                getServices().localeStore.setLocale(languageCountryLocale)
                presenter.onLocaleApplied()
            }
        } else {
            presenter.onConfirm()
        }
    }

    companion object {
        /**
         * Makes createIntent callable from Java as a static method; the nullable arguments go
         * unchanged to populateIntentArguments.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            sessionArguments: SessionArguments?,
            sessionUuid: String?,
            featureFlags: FeatureFlags?
        ): Intent {
            return populateIntentArguments(
                Intent(context, LanguageActivity::class.java),
                sessionArguments,
                sessionUuid,
                featureFlags
            )
        }
    }
}
