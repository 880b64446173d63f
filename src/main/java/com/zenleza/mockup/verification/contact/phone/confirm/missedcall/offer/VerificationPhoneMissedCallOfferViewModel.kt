/*
 * Requests a missed-call verification for the phone stored in the shared scope, then moves on to
 * the missed-call confirmation screen. onCallMe reads the PhoneInput, sends the request, stores
 * any returned confirmation back in the scope and navigates. On error it shows the message. For
 * API errors whose code is in offerCodes, it also binds the error and returns to the root screen.
 */
package com.zenleza.mockup.verification.contact.phone.confirm.missedcall.offer

import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferViewModel
import com.zenleza.mockup.verification.contact.phone.PhoneInput
import com.zenleza.mockup.verification.service.VerificationService
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class VerificationPhoneMissedCallOfferViewModel(
    private val interactor: VerificationService,
    private val router: Router,
    private val scope: Scope,
    private val screenFactory: ScreenFactory,
    private val dataRepository: ServiceLocator
) : MissedCallOfferViewModel() {

    override fun onCallMe() {
        // Scope values are keyed by the string form of their type token
        val contact = (requireNotNull(scope.get(ContactPhoneTypeToken().toString())) as PhoneInput).rawPhone

        val request = SetUserContactRequest(contact, VerificationMethod.MISSED_CALL)

        interactor.loadVerificationState(request)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe(
                { confirmationInfo ->
                    if (confirmationInfo != null) scope.put(
                        ConfirmationTypeToken().toString(),
                        confirmationInfo
                    )
                    // Navigation runs even when the response is null. The next screen gets the
                    // scope key, so it works on this same scope.
                    router.navigateTo(
                        screenFactory.getScreen(
                            ScreenType.VERIFICATION_PHONE_MISSED_CALL_CONFIRMATION,
                            scope.id.key
                        )
                    )
                },
                { throwable ->
                    showMessage(throwable.message)

                    if (throwable is ApiErrorException && offerCodes.contains(throwable.apiError.errorCode)) {
                        // The exception is bound before backTo runs, so it is already in place
                        // when the earlier screen comes back.
                        dataRepository.bind(ServiceLocator.DataKey.missedCallErrorKey(), throwable)

                        // With a null target, Cicerone's backTo returns to the root screen of the
                        // chain.
                        router.backTo(null)
                    }
                }
            )
            .bindToLifecycle()
    }

    class ContactPhoneTypeToken : TypeToken<PhoneInput>()

    /**
     * Gson's TypeToken.toString gives the type name, so this key matches every other
     * SetUserContactResponse token, including the one the SMS view model reads its session id
     * from.
     */
    class ConfirmationTypeToken : TypeToken<SetUserContactResponse>()

}
