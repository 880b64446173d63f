/*
 * Drives the sign-up phone screen: it turns view events into screen updates, keeps the typed
 * phone, and either posts an error or sends the phone to the sign-up API and routes to the next
 * step. handleAction dispatches each event. submitPhone reads the SignUpModel from the shared
 * scope, calls fetchTransfers, writes the updated model and the missed-call flag back to the
 * scope, then navigates. The shown country comes first from CountryDetector in onFirstCreate and
 * later from the defaultCountry provider. supportMissedCall is cleared by missed-call error events
 * and set again when a different phone is submitted.
 */
package com.zenleza.mockup.signup.ui.phone

import android.annotation.SuppressLint
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawables.StringResources
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import com.zenleza.mockup.core.domain.model.common.Country
import ru.terrakok.cicerone.Router
import java.util.Locale

class SignUpPhoneViewModel(
        private val dataRepository: ServiceLocator,
        private val router: Router,
        private val screenFactory: ScreenFactory,
        private val signUpInteractor: PaymentApi,
        private val scope: Scope,
        private val analytics: AnalyticsTracker

) : UpdatesViewModel<SignUpPhoneEvent, SignUpPhoneUpdate>() {
    /**
     * Phone of the previous submission, compared on each submit to decide whether missed-call
     * support is turned back on.
     */
    private var lastPhone: String? = null
    private var countryRequested: Boolean = false
    private var phone: String? = null
    private var formattedPhone: String? = null
    /**
     * Lazy, so the PhoneNumberUtil instance is built on the first formatDialCode call and then
     * reused.
     */
    private val phoneUtilLazy = lazy { PhoneNumberUtil.createInstance(ResourceUtils.appContext()) }
    private var supportMissedCall: Boolean = true

    private fun showWelcomeScreen() {
        router.newRootScreen(screenFactory.getScreen(ScreenType.WELCOME))
    }

    @SuppressLint("DefaultLocale")
    private fun formatDialCode(iso: String): String {
        // Example: "GB" gives 44, formatted as "+44". If the lookup throws, code 1 is used and the
        // result is "+1".
        val dialCode = try {
            phoneUtilLazy.value.getCountryCodeForRegion(iso)
        } catch (e: Exception) {
            1
        }
        return String.format("+%d", dialCode)
    }

    /**
     * A back press asks the view to show the discard dialog. Confirming it sends DiscardConfirmed,
     * which resets the stack to the welcome screen.
     */
    private fun emitDefaultState() {
        postViewUpdate(SignUpPhoneUpdate.ShowDiscardDialog, DeferringStrategy)
    }

    private fun updatePhoneIfChanged(phone: String, formattedPhone: String) {
        // The displayed text is stored only when the phone changes.
        if (this.phone != phone) {
            this.phone = phone
            this.formattedPhone = formattedPhone
            showState(SignUpPhoneUpdate.PhoneChanged(phone))
        }
    }

    /**
     * Unlike drafts, a submit stores and re-emits the phone even when it has not changed.
     */
    private fun submitPhone(phone: String, formattedPhone: String) {
        this.phone = phone
        this.formattedPhone = formattedPhone

        showState(SignUpPhoneUpdate.PhoneChanged(phone))

        // Example: after a missed-call error sets the flag to false, resubmitting the same phone
        // gives false || false, so it stays false. A different phone gives true.
        supportMissedCall = supportMissedCall || lastPhone != phone
        lastPhone = phone

        // The empty check runs before the validator, so an empty field gets its own message.
        if (this.phone.isNullOrEmpty()) {
            postViewUpdate(SignUpPhoneUpdate.ErrorMessage(StringResources.error_edittext_common_empty), DeferringStrategy)
        } else if (!PhoneValidator.isValid(this.phone)) {
            postViewUpdate(SignUpPhoneUpdate.ErrorMessage(StringResources.content_common_phone_incorrect), DeferringStrategy)
        } else {
            // The SignUpModel must already be in the scope. If it is absent, an
            // IllegalArgumentException is thrown before any request is made.
            val scope: Scope = scope
            // Scope values are stored under the string form of their type token
            val signUpModel: SignUpModel = (scope
                    .getValue<SignUpModel>(object : TypeToken<SignUpModel>() {}.toString())
                    ?: throw IllegalArgumentException("Required value was null."))
            val token = signUpModel.signUpToken
            Preconditions.requireNotNull(token)
            val currentPhone = this.phone
            Preconditions.requireNotNull(currentPhone)
            // The request shows a progress dialog while running, and its subscription is bound to
            // the view model's lifecycle.
            signUpInteractor.fetchTransfers(token as String, currentPhone as String).doProgressDialogOnLifecycle()
                    .subscribeMaybe({
                        // The flag is stored under the Boolean type-token key, the same key scheme
                        // used for the model.
                        scope.setValue(object : TypeToken<Boolean>() {}.toString(), supportMissedCall)
                        // The copy replaces the token with the one from the response, records both
                        // phone forms and sets isTg to false.
                        scope.setValue(object : TypeToken<SignUpModel>() {}.toString(),
                                signUpModel.copy(
                                        signUpToken = it.token,
                                        confirmationSessionId = it.confirmationSessionId,
                                        phone = this.phone,
                                        formattedPhone = this.formattedPhone,
                                        isTg = false
                                )
                        )
                        // A null or empty confirmationSessionId goes to password setup. Otherwise
                        // SMS confirmation opens, and only that branch tracks the analytics event.
                        val screen = if (it.confirmationSessionId.isNullOrEmpty())
                            screenFactory.getScreen(ScreenType.SIGN_UP_SET_PASSWORD, scope.id.toBundle())
                        else
                            screenFactory.getScreen(ScreenType.SIGN_UP_SMS_CONFIRMATION, scope.id.toBundle()).also {
                                analytics.track(AnalyticsEvent.SIGN_UP_SEND_PHONE_TO_CONFIRM)
                            }
                        router.navigateTo(screen)
                    }, {
                        // On failure the error's message is shown and no navigation happens.
                        showMessage(it.message)
                    }).bindToLifecycle()
        }
    }

    private fun showCountryPicker() {
        router.navigateTo(screenFactory.getScreen(ScreenType.PICK_COUNTRY_PHONE_CODE))
    }

    /**
     * Any emission from the missed-call error provider turns off missed-call support.
     */
    override fun onFirstCreate() {
        dataRepository
                .provider<Any>(ServiceLocator.missedCallErrors())
                .subscribe { supportMissedCall = false }
                .bindToLifecycle()
        val country = CountryDetector.getCountry2()
        // Root-locale upper-casing keeps the region code locale-independent, for example "us"
        // becomes "US".
        showState(SignUpPhoneUpdate.CountrySelected(country, formatDialCode(country.alpha2Code.toUpperCase(Locale.ROOT))))
    }

    override fun onCreateShown() {
        // When the provider emits, its country replaces the one detected in onFirstCreate.
        if (!countryRequested) {
            dataRepository
                    .provider<Country>(ServiceLocator.defaultCountry())
                    .subscribe({ country ->
                        val country2 = Country2.findByAlpha2Code(country.regionCode) as Country2
                        showState(SignUpPhoneUpdate.CountrySelected(country2, formatDialCode(country2.alpha2Code.toUpperCase(Locale.ROOT))))
                    }, { LogDispatcher.log(it) }).bindToLifecycle()
        }
    }

    /**
     * Maps each view event to exactly one handler.
     */
    override fun handleAction(action: SignUpPhoneEvent) {
        when (action) {
            is SignUpPhoneEvent.CountryClicked -> showCountryPicker()
            is SignUpPhoneEvent.ContinueClicked -> submitPhone(action.raw, action.formatted)
            is SignUpPhoneEvent.PhoneDraft -> updatePhoneIfChanged(action.raw, action.formatted)
            SignUpPhoneEvent.DiscardConfirmed -> showWelcomeScreen()
            SignUpPhoneEvent.BackPressed -> emitDefaultState()
        }
    }
}
