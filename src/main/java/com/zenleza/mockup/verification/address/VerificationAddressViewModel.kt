/*
 * Drives the address step of a verification flow. It subscribes to the presenter's Submit state,
 * builds a country list from it, and posts a LoadedState carrying the country, postcode, region,
 * city and street fields; HintBody errors are shown as messages. User actions arrive through
 * onAction, which opens the country picker through a scope, saves form values, loads dependent
 * fields on a country change, submits fields, or retries the last load. A country chosen in the
 * picker comes back through the pickedCountry provider, which is subscribed in onCreateShown and
 * disposed in onDestroyView. The residency, countries and extraData fields are the shared state
 * that every rebuilt LoadedState reads.
 */
package com.zenleza.mockup.verification.address

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.VerificationDisplayMode
import com.zenleza.mockup.verification.parent.steps.FieldUtils
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.StepLabel
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.Disposable
import com.zenleza.mockup.core.utils.requireNotNull
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

class VerificationAddressViewModel(private val flow: VerificationPresenter,
                                   private val dataRepository: ServiceLocator,
                                   private val currentRouter: Router,
                                   private val screenFactory: ScreenFactory,
                                   private val appCache: AuthManager,
                                   userRepository: ProfileSource,
                                   scope: Scope?) : UpdatesViewModel<VerificationAddressUpdate, AddressVerificationState>() {

    /**
     * The display mode is read from the scope under the TypeToken's string key, so a null scope or
     * a missing value gives false.
     */
    private val isModal: Boolean = scope?.getValue(object : TypeToken<VerificationDisplayMode>() {}
            .toString()) as VerificationDisplayMode? == VerificationDisplayMode.MODAL

    /**
     * Holds the last Submit state received. The SaveFields and picked-country handlers require it
     * to be non-null, so they depend on onResidencyLoaded having run first.
     */
    private var residency: StepAction.Submit? = null

    private var subscription: Disposable? = null

    private var extraData: Map<String, Any?>? = null

    /**
     * Set by CountryChange, and on load only while it is still null. It is compared with incoming
     * countries so that repeats are skipped.
     */
    private var selectedCountry: Country? = null

    private var countries: List<Country>? = null

    /**
     * Holds the last remote field load started by a country change, so that RetryRequest can run
     * it again. It is cleared in onCleared.
     */
    private var pendingAction: Runnable? = null

    init {
        val user = userRepository.getProfile()
        user.requireNotNull()
        // Enhanced due-diligence users get EmptyState first, though the Submit subscription below
        // can still post a LoadedState later.
        if (user.isEnhancedToDueDiligence) {
            postViewUpdate(AddressVerificationState.EmptyState)
        }

        // Each Submit emission rebuilds the country list and the view. A stream error shows a
        // generic message and logs the cause.
        addDisposable(flow.getStateFor(StepAction.Submit::class.java)
                .subscribeBy({
                    postMessage(ResourceUtils.getString(StringResources.error_common_unknown))
                    LogDispatcher.logMessage(it.message)
                }) {
                    onResidencyLoaded(it)
                })

        // Of the presenter's errors, only HintBody labels reach the user, and their text is shown
        // as is.
        addDisposable(flow
                .errors
                .ofType(StepLabel.DetailLabel.HintBody::class.java)
                .subscribeBy({
                    postMessage(ResourceUtils.getString(StringResources.error_common_unknown))
                    LogDispatcher.logMessage(it.message)
                }) {
                    postMessage(it.text)
                })
    }

    /**
     * Makes one Country per option of the country field from the option's text and value, plus the
     * isoCode of the first contact whose id equals that value, or an empty string when none
     * matches. Returns null when the step has no fields, and the map gives null when there is no
     * country field or it has no options.
     */
    private fun buildCountryList(residency: StepAction.Submit): List<Country>? {
        residency.step.fields?.let {
            return FieldUtils.findCountryField(it)?.options?.map {
                Country(it.text, it.value, appCache.getContacts().firstOrNull { contact -> contact.id == it.value }?.isoCode.orEmpty())
            }
        }

        return null
    }

    // Looks a country up by its numeric code, or by the detected device country when no code is given
    private fun findCountry(code: Any?): Country? {
        return if (code != null) {
            // A code that is not an Int throws ClassCastException here.
            val numericCode = code as Int
            countries
                    ?.firstOrNull { it.numericCode == numericCode }
        } else
            countries
                    ?.firstOrNull { it.alpha2Code.equals(CountryDetector.getCountry2().alpha2Code, ignoreCase = true) }
    }

    private fun setResidency(residency: StepAction.Submit) {
        this.residency = residency
        Preconditions.requireNotNull(this.residency)
        // The list is rebuilt before onResidencyLoaded calls findCountry, because the lookups
        // search only this list.
        countries = buildCountryList(residency)
    }

    private fun onResidencyLoaded(residency: StepAction.Submit) {
        setResidency(residency)
        val fields = residency.step.fields
        fields.requireNotNull()
        val residenceField = FieldUtils.findCountryField(fields)
        // Only the first non-null residence value sets selectedCountry, so later Submit emissions
        // keep the user's choice.
        if (residenceField?.value != null && selectedCountry == null) {
            selectedCountry = findCountry(residenceField.value)
        }

        // The country is looked up again from the field value, so a null value falls back to the
        // detected device country. The eighth argument is true in modal mode or on the last step,
        // and the ninth only on the last step.
        postViewUpdateDefault(AddressVerificationState.LoadedState(
                residenceField,
                findCountry(residenceField?.value),
                FieldUtils.findPostcodeField(fields),
                FieldUtils.findRegionField(fields),
                FieldUtils.findCityField(fields),
                FieldUtils.findStreetField(fields),
                extraData,
                isModal || flow.isCurrentStepLast(),
                flow.isCurrentStepLast()))
    }

    override fun onAction(action: VerificationAddressUpdate) {
        when (action) {
            is VerificationAddressUpdate.OpenCountryPicker -> {
                // The country list reaches the picker through a new scope keyed by the TypeToken
                // string. requireNotNull fails here if no Submit state has built the list yet.
                val resultScope = createScope(block = {
                    val countries = countries
                    countries.requireNotNull()
                    countries
                            ?.let {
                                setValue(object : TypeToken<List<Country>>() {}.toString(), it)
                            }
                })

                // Only the scope's id key is passed to the picker screen. The picked result comes
                // back through the provider subscribed in onCreateShown.
                currentRouter.navigateTo(screenFactory.getScreen(ScreenType.PICK_COUNTRY, resultScope.id.key))
            }
            is VerificationAddressUpdate.SaveFields -> {
                // extraData is replaced wholesale. The country shown is the "residenceCountry"
                // entry, or null if that entry is absent or is not a Country.
                extraData = action.values
                val residency = residency
                residency.requireNotNull()
                val fields = residency.step.fields
                fields.requireNotNull()
                postViewUpdateDefault(AddressVerificationState.LoadedState(
                        FieldUtils.findCountryField(fields),
                        extraData?.get("residenceCountry") as? Country,
                        FieldUtils.findPostcodeField(fields),
                        FieldUtils.findRegionField(fields),
                        FieldUtils.findCityField(fields),
                        FieldUtils.findStreetField(fields),
                        extraData,
                        isModal || flow.isCurrentStepLast(),
                        flow.isCurrentStepLast()))
            }
            is VerificationAddressUpdate.CountryChange -> {
                // Choosing the same country again triggers no reload. The load is stored before it
                // runs so that RetryRequest can repeat it after a failure.
                if (selectedCountry != action.country) {
                    selectedCountry = action.country
                    pendingAction = Runnable { flow.loadRemoteFields(action.dependentFieldNames, action.parentValues) }
                    pendingAction?.let { it.run() }
                }
            }
            is VerificationAddressUpdate.SubmitFields -> {
                // Modal mode submits only the residency fields, while the full flow submits all
                // fields.
                if (isModal) {
                    flow.submitResidencyFields(action.fields)
                } else {
                    flow.submitAllFields(action.fields)
                }
            }

            is VerificationAddressUpdate.RetryRequest -> {
                // Dismisses first, then reruns the last load. If no country change has happened
                // yet, nothing is rerun.
                postDismiss()
                pendingAction?.run()
            }
        }

    }

    override fun onDestroyView() {
        // The picker subscription ends with the view, and onCreateShown subscribes again when the
        // view is next shown.
        subscription?.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        pendingAction = null
        // In modal mode the presenter's flow is reset once this ViewModel is cleared.
        if (isModal) {
            flow.resetFlow()
        }
    }

    override fun onCreateShown() {
        subscription = dataRepository
                .provider<Country>(ServiceLocator.DataKey.pickedCountry())
                .subscribeBy({ LogDispatcher.logError(it) }) {
                    // The picked country is matched against this screen's own list by numeric
                    // code, so a code that is not in the list yields a null country.
                    // selectedCountry is not updated here.
                    if (selectedCountry != it) {
                        val country = findCountry(it.numericCode)
                        // The map is copied so other entries survive. For example, {street=s}
                        // becomes {street=s, residenceCountry=country}.
                        val values = extraData?.toMutableMap() ?: mutableMapOf()
                        values["residenceCountry"] = country
                        extraData = values
                        val residency = residency
                        residency.requireNotNull()
                        val fields = residency.step.fields
                        fields.requireNotNull()
                        postViewUpdateDefault(AddressVerificationState.LoadedState(
                                FieldUtils.findCountryField(fields),
                                country,
                                FieldUtils.findPostcodeField(fields),
                                FieldUtils.findRegionField(fields),
                                FieldUtils.findCityField(fields),
                                FieldUtils.findStreetField(fields),
                                extraData,
                                isModal || flow.isCurrentStepLast(),
                                flow.isCurrentStepLast()))
                    }
                }
    }
}
