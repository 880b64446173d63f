/*
 * Decides which country to show documents for, loads that country's identity-document list and
 * opens the next screen for a picked document. On restore it resolves a country, then reloads
 * whenever a new one arrives from the country provider. Every load bumps a generation counter, so
 * only the latest load's result, error or dialog hiding reaches the view. The country is saved to
 * the bundle so it survives recreation.
 */
package com.zenleza.mockup.document.pages

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.domain.model.common.DocumentType as DocumentCategory
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getStringResource
import com.zenleza.mockup.document.R
import com.zenleza.mockup.document.api.DocumentRepository
import com.zenleza.mockup.document.DocumentType
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

class ChooseDocumentPresenter(
    private val view: PagesView,
    private val navigator: PagesRestorable,
    private val userRepository: ProfileSource,
    private val interactor: DocumentRepository,
    private val dataRepository: ServiceLocator
) : BasePresenter(), PreviewView {

    private var country: Country? = null
    private val documentType = DocumentCategory.IDENTITY_DOCUMENT
    private var loadGeneration = 0

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)

        savedState?.let {
            country = it.getSerializable(Persist.COUNTRY) as Country?
        }

        // Country order is the saved state, then the profile's citizenship ISO, then its residence
        // ISO, then CountryDetector. A null profile fails at the !! below.
        val profile: User? = userRepository.profile
        assertNotNull(profile)
        val iso: String? = profile!!.citizenshipCountryISO ?: profile.countryOfResidenceISO

        country?.let {
            view.showDetails(it)
            loadDocuments(it)
        } ?: run {
            // Without a profile country the detected one is used; an unknown ISO code is an error
            val value = iso?.let { Country.findByAlpha2Code(it) ?: throw IllegalStateException(getStringResource(R.string.error_common_unknown)) }
                ?: CountryDetector.getCountry2()
            view.showDetails(value)
            loadDocuments(value)

            country = value
        }

        // Each country emitted under the picker key replaces the current one and starts a fresh
        // load.
        bindToLifecycle(dataRepository.provider<Country>(ServiceLocator.countryKey()).subscribe { result ->
            view.showDetails(result)
            loadDocuments(result)

            country = result
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(Persist.COUNTRY, country)
    }

    override fun showPreview(document: DocumentType) {
        val scope = createScope {
            document?.apply {
                // Values go into the scope keyed by the string form of a TypeToken for their type,
                // and only the scope id travels in the bundle.
                putValue(object : TypeToken<DocumentType>() {}.toString(), document)
            }
            country?.apply {
                putValue(object : TypeToken<Country>() {}.toString(), this)
            }
        }
        navigator.restoreState(scope.id.toBundle())
    }

    private fun loadDocuments(country: Country) {
        // Example: picking country A starts generation 1, then B starts 2. If A's response lands
        // later, 1 != 2, so it neither replaces B's list nor hides B's progress dialog.
        val generation = ++loadGeneration
        val soft = interactor
            .fetchDetails(country.numericCode, documentType)
            .doOnSubscribe { view.showProgressDialog() }
            .doFinally { if (generation == loadGeneration) view.hideProgressDialog() }
        bindToLifecycle(subscribeMaybe(soft, { if (generation == loadGeneration) view.showPages(it.data) }, { if (generation == loadGeneration) view.showMessage(it.message) }))
    }

    interface Persist {
        companion object {
            const val COUNTRY = "country"
        }
    }
}
