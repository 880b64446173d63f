/*
 * Drives the identity step of verification by listening to the flow presenter for the step's field
 * definitions, turning the nationality options into a country list, and posting Loaded states
 * built from those fields plus locally held values. User events update that local state and
 * repost, open the country picker, or hand loading and submission back to the flow. A country
 * chosen on the picker arrives through the subscription opened in onCreateShown and is merged into
 * extras under the nationality key.
 */
package com.zenleza.mockup.verification.identity

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter as AffiliatePresenter
import com.zenleza.mockup.verification.parent.steps.StepLabel
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.birthday as fallbackField
import com.zenleza.mockup.verification.parent.steps.nationality as firstField
import com.zenleza.mockup.verification.parent.steps.firstName as secondaryField
import com.zenleza.mockup.verification.parent.steps.lastName as tertiaryField
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.kotlin.subscribeBy

class VerificationIdentityViewModel(
    private val flow: AffiliatePresenter,
    private val dataRepository: ServiceLocator,
    private val currentRouter: ru.terrakok.cicerone.Router,
    private val screenFactory: ScreenFactory,
    private val appCache: AuthManager,
    userRepository: ProfileSource
) : UpdatesViewModel<VerificationIdentityEvent, VerificationState>() {
    /**
     * Latest step definition from the flow; SaveFields and picked-country handling require it to
     * have arrived first.
     */
    private var identity: StepAction.Retry? = null
    /**
     * Seeded from the server's nationality value while still null, and otherwise changed only by
     * CountryChange, so later step updates keep the user's choice.
     */
    private var selectedCountry: Country? = null
    /**
     * Rebuilt from the nationality options on every step update; null when the step has no such
     * options.
     */
    private var countries: List<Country>? = null
    /**
     * Last remote-field reload, kept so RetryClick can repeat it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Values saved from the form plus a picked country under the nationality key; reposted with
     * every Loaded state.
     */
    private var extras: Map<String, Any?>? = null
    /**
     * Only the picked-country subscription is held here; the flow subscriptions are bound to the
     * lifecycle instead.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Profiles flagged for enhanced due diligence get Idle posted as the default view state.
     */
    init {
        val user = userRepository.getProfile().requireNotNull()
        if (user.isEnhancedToDueDiligence) {
            postViewUpdateDefault(VerificationState.Idle)
        }

        flow.getStateFor(StepAction.Retry::class.java)
                .subscribeBy(
                        onError = {
                            postMessage(getString(StringResources.error_common_unknown))
                            LogDispatcher.logText(it.message)
                        },
                        onNext = ::update
                )
                .bindToLifecycle()

        // Only HintTitle errors reach the user, shown as a message with their text.
        flow.observeErrors().ofType(StepLabel.DetailLabel.HintTitle::class.java)
                .subscribeBy(
                        onError = {
                            postMessage(getString(StringResources.error_common_unknown))
                            LogDispatcher.logText(it.message)
                        },
                        onNext = { postMessage(it.text) }
                )
                .bindToLifecycle()
    }

    /**
     * Returns null when the step has no fields, nationality field or options. Each option becomes
     * a Country whose numeric code is the option value and whose alpha-2 code comes from the
     * contact with the same id, or stays empty when none matches.
     */
    private fun buildCountries(identity: StepAction.Retry): List<Country>? {
        val options = identity.step.fields
                ?.firstField()
                ?.options
                ?: return null

        return options.map { option ->
            val code = appCache.getContacts().find { it.id == option.value }?.isoCode
                    ?: ""
            Country(
                    name = option.text,
                    numericCode = option.value,
                    alpha2Code = code
            )
        }
    }

    /**
     * Finds the country by its numeric code, or by the detected country's alpha-2 code when no code is given.
     */
    private fun findCountry(id: Any?): Country? {
        // A non-null id must be an Int; for example, id 4 returns the country whose numericCode is
        // 4, or null if none has it.
        if (id != null) {
            val value = id as Int

            return countries?.find { value == it.numericCode }
        } else {
            // Compared ignoring case, so a detected code of "de" matches a stored "DE".
            return countries?.find {
                it.alpha2Code.equals(
                        CountryDetector.getCountry2().alpha2Code,
                        true
                )
            }
        }
    }

    private fun setIdentity(action: StepAction.Retry) {
        this.identity = action
        // Must run before update calls findCountry, which searches this list.
        countries = buildCountries(action.requireNotNull())
    }

    private fun update(action: StepAction.Retry) {
        setIdentity(action)
        val fields = action.step.fields.requireNotNull()
        val option = fields.firstField()
        // The server value seeds the selection only while nothing is selected yet.
        if (option?.value != null && selectedCountry == null) {
            selectedCountry = findCountry(option.value)
        }
        // With no selection and no server value, findCountry(null) falls back to the detected
        // country.
        postViewUpdate(
                VerificationState.Loaded(
                        option,
                        selectedCountry ?: findCountry(option?.value),
                        fields.secondaryField(),
                        fields.tertiaryField(),
                        fields.fallbackField(),
                        extras,
                        flow.getCurrentStep().active
                )
        )
    }

    override fun onAction(action: VerificationIdentityEvent) {
        when (action) {
            is VerificationIdentityEvent.NationalityClick -> {
                currentRouter.navigateTo(
                        screenFactory.getScreen(
                                ScreenType.PICK_COUNTRY,
                                createScope {
                                    // The picker reads the country list from a new scope under the
                                    // TypeToken string key; its choice comes back through the
                                    // pickedCountry provider in onCreateShown.
                                    setValue(object : TypeToken<List<Country>>() {}.toString(), countries.requireNotNull())
                                }.id.value
                        )
                )
            }
            is VerificationIdentityEvent.SaveFields -> {

                extras = (action.values)
                val fields = identity.requireNotNull().step.fields.requireNotNull()

                // The nationality shown is whatever Country is stored in the saved values, or null
                // when absent.
                postViewUpdate(
                        VerificationState.Loaded(
                                fields.firstField(),
                                extras?.get("nationality") as? Country,
                                fields.secondaryField(),
                                fields.tertiaryField(),
                                fields.fallbackField(),
                                extras,
                                flow.getCurrentStep().active
                        )
                )
            }
            is VerificationIdentityEvent.CountryChange -> {
                // Re-selecting the same country triggers no reload.
                if (action.country != selectedCountry) {
                    selectedCountry = action.country
                    // Wrapped in a Runnable so RetryClick can rerun the same request after a
                    // failure.
                    pendingAction = Runnable {
                        flow.loadRemoteFields(action.dependentFieldNames, action.parentValues)
                    }

                    pendingAction?.run()
                }
            }
            is VerificationIdentityEvent.Submit -> {
                flow.submitAllFields(action.fields)
            }
            is VerificationIdentityEvent.RetryClick -> {
                postDismiss()
                // Nothing reruns if no country change has happened yet.
                pendingAction?.run()
            }
        }
    }

    /**
     * Paired with onCreateShown, which opens a fresh subscription each time the view is shown.
     */
    override fun onDestroyView() {
        disposable?.dispose()
    }

    override fun onCleared() {
        super.onCleared()

        // Drops the runnable, which holds references to flow and the event's values.
        pendingAction = null
    }

    override fun onCreateShown() {

        disposable = dataRepository.provider<Country>(ServiceLocator.DataKey.pickedCountry())
                .subscribeBy(
                        onError = { LogDispatcher.logMessage(it) },
                        onNext = {
                            if (selectedCountry != it) {
                                // Looks the picked country up again by numeric code so the stored
                                // Country comes from the current list, or is null if the list
                                // lacks it.
                                val country = findCountry(it.numericCode)
                                // Copies extras so earlier saved values are kept while nationality
                                // is replaced.
                                val values = extras
                                        ?.toMutableMap()
                                        ?: mutableMapOf()
                                values["nationality"] = country
                                extras = values
                                val fields = identity.requireNotNull().step.fields.requireNotNull()
                                postViewUpdate(
                                        VerificationState.Loaded(
                                                fields.firstField(),
                                                country,
                                                fields.secondaryField(),
                                                fields.tertiaryField(),
                                                fields.fallbackField(),
                                                extras,
                                                flow.getCurrentStep().active
                                        )
                                )
                            }
                        }
                )
    }
}
