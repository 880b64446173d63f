/*
 * Runs the country-choice screen: it hosts a CountryContentView, sends its UI events to a
 * CountryPresenter, and carries out the presenter's calls through the CountryView methods. On
 * launch, initPresenter builds the model from any saved selection and starts the presenter. The
 * presenter later calls showCountries, which builds the content view before filling it. Picking a
 * language goes through a result-returning LanguageActivity. Picking a country or document hands
 * off to DocumentActivity, and errors hand off to ErrorActivity; both close this screen.
 */
package mobi.evraren.garsavex.views.country

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garsavex.sdk.internal.BaseActivity
import com.garsavex.sdk.internal.CountryContentView
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.ScreenType
import com.garsavex.sdk.internal.TaskDispatcherProvider
import com.garsavex.sdk.internal.GarsavexResourcesProvider
import mobi.evraren.garsavex.data.Country
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Analytics
import mobi.evraren.garsavex.views.document.DocumentActivity
import mobi.evraren.garsavex.views.error.ErrorActivity
import mobi.evraren.garsavex.views.language.LanguageActivity

class CountryActivity : BaseActivity(), CountryView {

    /**
     * Assigned only in initView, so showProgress, refreshView and the other view-delegating
     * methods need initView to have run first. Until then they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: CountryContentView

    private lateinit var presenter: CountryPresenter

    /**
     * Created in initPresenter and shared with the presenter. Its country is written to the saved
     * state so a recreated activity can restore the selection.
     */
    private lateinit var model: CountryModel

    override fun hideContent() {
        view.hideContent()
    }

    override fun initView() {
        val resourcesProvider = GarsavexResourcesProvider(this, sessionArguments().branding)
        // Analytics.end sits in the finally block, so it runs even if building the content view
        // throws.
        Analytics.begin(sessionArguments().branding, sessionServices().localization().strings(), featureFlags())
        try {
            // Each listener callback forwards straight to the presenter, so presenter must be set
            // before the view can fire events.
            val view = CountryContentView(this, sessionServices().localization().strings(), resourcesProvider, sessionServices().eventTracker(), object : CountryContentView.Listener {

                override fun onBackPressed() {
                    presenter.onBackPressed()
                }

                override fun onLanguageClicked() {
                    presenter.onLanguageClicked()
                }

                override fun onRetry() {
                    presenter.retry()
                }

                override fun onCountrySelected(country: Country) {
                    presenter.onCountrySelected(country)
                }

                override fun onCountryConfirmed(country: Country) {
                    presenter.onCountryConfirmed(country)
                }

            })
            // The field is set before setContentView so later delegating calls reach this new
            // view.
            this.view = view
            setContentView(view)
        } finally {
            Analytics.end()
        }
    }

    override fun refreshView() {
        view.refreshView()
    }

    override fun showNetworkError() {
        view.showNetworkError()
    }

    override fun showServerError() {
        view.showServerError()
    }

    override fun showEmptyState() {
        view.showEmptyState()
    }

    override fun openLanguagePicker() {
        // REQUEST_LANGUAGE lets onActivityResult pick out this result from others.
        startActivityForResult(LanguageActivity.createIntent(this, sessionArguments(), sessionUuid(), featureFlags()), REQUEST_LANGUAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the language picker counts. A cancelled or failed pick leaves the
        // presenter untouched.
        if (requestCode == REQUEST_LANGUAGE && resultCode == RESULT_OK) {
            // The presenter is notified through the dispatcher, not inside onActivityResult
            // itself.
            TaskDispatcherProvider.dispatcher().post(presenter::onLanguageChanged)
        }
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // model.country may be null when nothing is selected yet. The restore in initPresenter
        // then reads back null.
        outState.putParcelable(STATE_SELECTED_COUNTRY, model.country)
    }

    override fun initPresenter(relaunch: Boolean, savedInstanceState: Bundle?) {
        val preselectedCountry = intent.getStringExtra(EXTRA_PRESELECTED_COUNTRY)
        val preselectedDocument = intent.getStringExtra(EXTRA_PRESELECTED_DOCUMENT)
        // A saved Bundle exists only when the activity is recreated. On a fresh launch the model
        // starts with no selected country.
        val selectedCountry: Country? = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(STATE_SELECTED_COUNTRY)
        } else
            null
        model = CountryInteractorImpl(sessionArguments().sessionToken, sessionServices(), selectedCountry)
        presenter = CountryPresenterImpl(
                this,
                model,
                sessionServices().eventTracker(),
                sessionUuid(),
                preselectedCountry,
                preselectedDocument,
                featureFlags())
        presenter.start()
    }

    override fun showProgress() {
        view.showProgress()
    }

    override fun setSelectedCountry(country: Country?) {
        view.setSelectedCountry(country)
    }

    override fun showError(code: Int) {
        // The activity finishes after starting ErrorActivity, so Back does not return to this
        // screen.
        startActivity(ErrorActivity.createIntent(this, code, sessionArguments(), sessionUuid(), featureFlags(), null, null))
        finish()
    }

    override fun onDocumentSource(source: ExitSource) {
        // The presenter's onExitConfirmed is passed as the callback run when the user confirms
        // leaving.
        showExitDialog(BaseActivity.BaseActivityListener(presenter::onExitConfirmed), ScreenType.country, source, null)
    }

    override fun showCountries(countries: List<Country>) {
        // Every call builds and installs a new content view, replacing any earlier one, before the
        // list is shown.
        initView()
        view.showCountries(countries)
    }

    override fun retryOrFinish(retry: Boolean, errorCode: Int) {
        handleError(retry, errorCode, null)
    }

    override fun selectCountry(country: Country, sessionUuid: String, documentType: String?) {
        // When the country does not support the preselected type, the full country is forwarded
        // unchanged.
        if (!country.supportsDocument(documentType)) {
            startDocumentActivity(country, sessionUuid, true)
            return
        }
        // Pass on only the preselected document type
        val filteredCountry = Country(
                country.code,
                country.name,
                listOf(documentType!!))
        startDocumentActivity(filteredCountry, sessionUuid, true)
    }

    override fun openDocument(country: Country, sessionUuid: String) {
        startDocumentActivity(country, sessionUuid, false)
    }

    private fun startDocumentActivity(country: Country, sessionUuid: String, documentSelected: Boolean) {
        // Once the activity is finishing, no further DocumentActivity is started.
        if (isFinishing) {
            return
        }

        // The activity finishes after the hand-off, so only one screen stays on the back stack
        // from here.
        startActivity(
                DocumentActivity.createIntent(
                        this, sessionArguments(), sessionUuid, featureFlags(), country, documentSelected))
        finish()
    }

    companion object {

        private const val REQUEST_LANGUAGE = 8
        private const val STATE_SELECTED_COUNTRY = "mobi.evraren.garsavex.views.country.STATE_SELECTED_COUNTRY"
        private const val EXTRA_PRESELECTED_COUNTRY = "mobi.evraren.garsavex.views.country.EXTRA_PRESELECTED_COUNTRY"
        private const val EXTRA_PRESELECTED_DOCUMENT = "mobi.evraren.garsavex.views.country.EXTRA_PRESELECTED_DOCUMENT"
        /**
         * Set to true only by createRelaunchIntent.
         */
        private const val EXTRA_IS_RELAUNCH = "mobi.evraren.garsavex.views.country.EXTRA_IS_RELAUNCH"

        private fun buildIntent(
                intent: Intent,
                sessionArguments: SessionArguments,
                sessionUuid: String,
                featureFlags: FeatureFlags): Intent =
                BaseActivity.putArguments(intent, sessionArguments, sessionUuid, featureFlags)

        fun start(
                context: Context,
                sessionArguments: SessionArguments,
                featureFlags: FeatureFlags,
                sessionUuid: String,
                preselectedCountry: String?,
                preselectedDocument: String?) {
            // With FLAG_ACTIVITY_FORWARD_RESULT, any result this activity is asked for goes back
            // to the original caller instead of to this one.
            context.startActivity(Intent(context, CountryActivity::class.java)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                        buildIntent(this, sessionArguments, sessionUuid, featureFlags)
                        // Each extra is added only when non-null, so in initPresenter
                        // getStringExtra returns null for an absent preselection.
                        preselectedCountry?.let {
                            putExtra(EXTRA_PRESELECTED_COUNTRY, it)
                        }
                        preselectedDocument?.let {
                            putExtra(EXTRA_PRESELECTED_DOCUMENT, it)
                        }
                    })
        }

        /**
         * Builds the Intent but does not start it; the caller launches it. Unlike start, it
         * carries no preselected country or document.
         */
        fun createRelaunchIntent(
                context: Context,
                sessionArguments: SessionArguments,
                featureFlags: FeatureFlags,
                sessionUuid: String): Intent =
                Intent(context, CountryActivity::class.java).apply {
                    buildIntent(this, sessionArguments, sessionUuid, featureFlags)
                    putExtra(EXTRA_IS_RELAUNCH, true)
                    flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                }
    }

}
