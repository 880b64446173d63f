/*
 * Drives the SMS code step of phone verification with values that earlier steps put in the shared
 * scope. Construction reads the formatted phone, the raw phone and the resend flag, and fails if
 * any is missing. submitCode sends the code with the stored session id and lets the flow continue
 * on success. resendSms requests a new SMS and restarts the timer, and requestCall opens the
 * missed-call offer screen in the same scope.
 */
package com.zenleza.mockup.verification.contact.phone.confirm.sms

import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneViewModel
import com.zenleza.mockup.verification.contact.phone.PhoneInput
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.service.VerificationService
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class VerificationConfirmPhoneViewModel(
    dataRepository: ServiceLocator,
    private val interactor: VerificationService,
    private val scope: Scope,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val flow: VerificationPresenter
) : ConfirmPhoneViewModel(dataRepository) {

    // Scope values are keyed by the string form of their type token
    override val phone: String =
        (requireNotNull(scope.get(ContactIdTypeToken().toString())) as PhoneInput).formattedPhone
    /**
     * Read once at construction, so later changes to the scope value are not seen.
     */
    private val resendAllowed: Boolean
    private val phoneNumber: String

    init {
        // Same scope key as the phone property above, since both tokens wrap PhoneInput and Gson's
        // token string is the type name.
        val phone = requireNotNull(scope.get(ContactPhoneTypeToken().toString())) as PhoneInput
        phoneNumber = phone.rawPhone
        resendAllowed = requireNotNull(scope.get(ResendFlagTypeToken().toString())) as Boolean
    }

    override fun isResendAllowed(): Boolean = resendAllowed

    override fun submitCode(code: String) {
        val request = ConfirmContactRequestBody(code, VerificationMethod.SMS)
        // Keyed by SetUserContactResponse, so it picks up whatever resendSms or the missed-call
        // screen last stored there.
        val sessionId =
            (requireNotNull(scope.get(ConfirmationTypeToken().toString())) as SetUserContactResponse).sessionId

        // reportStartRequest and reportStopRequest bracket the call, and doFinally fires on
        // success, error or disposal.
        interactor.submitVerification(sessionId, request)
            .doOnSubscribe { flow.reportStartRequest() }
            .doFinally { flow.reportStopRequest() }
            .subscribeCompletable(
                { flow.continueOrSubmit() },
                { throwable ->
                    clearCode()

                    // The failed code is cleared and flagged, and the keyboard is reopened for a
                    // new attempt.
                    showCodeError()

                    showKeyboard()

                    showMessage(throwable.message)
                }
            )
            .bindToLifecycle()
    }

    override fun requestCall() {
        router.navigateTo(screenFactory.getScreen(ScreenType.VERIFICATION_PHONE_MISSED_CALL_OFFER, scope.id.value))
    }

    override fun resendSms() {
        val request = SetUserContactRequest(phoneNumber, VerificationMethod.SMS)

        // doAfterTerminate reopens the keyboard after either outcome. The timer restarts only on
        // success, even when the response is null.
        interactor.loadVerificationState(request)
            .doProgressDialogOnLifecycle()
            .doAfterTerminate { showKeyboard() }
            .subscribeMaybe(
                { confirmationInfo ->
                    if (confirmationInfo != null) scope.put(
                        SendCodeTypeToken().toString(),
                        confirmationInfo
                    )

                    startTimer()
                },
                { throwable ->
                    showMessage(throwable.message)
                }
            )
            .bindToLifecycle()
    }

    class ContactPhoneTypeToken : TypeToken<PhoneInput>()
    class ContactIdTypeToken : TypeToken<PhoneInput>()
    class ResendFlagTypeToken : TypeToken<Boolean>()
    class ConfirmationTypeToken : TypeToken<SetUserContactResponse>()
    class SendCodeTypeToken : TypeToken<SetUserContactResponse>()

}
