/*
 * Drives the missed-call code screen using values stored in the shared scope. The scope holds the
 * phone input and the latest contact response. Re-requesting a call or an SMS overwrites the
 * stored response. Submitting the code reads the session id from that response and advances the
 * flow on success. Switching to SMS navigates back to the phone confirmation screen in the same
 * scope.
 */
package com.zenleza.mockup.verification.contact.phone.confirm.missedcall.confirmation

import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationViewModel
import com.zenleza.mockup.verification.contact.phone.PhoneInput
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.service.VerificationService
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class VerificationPhoneMissedCallConfirmationViewModel(
    private val scope: Scope,
    private val interactor: VerificationService,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val flow: VerificationPresenter
) : MissedCallConfirmationViewModel() {

    override val descriptionText: String
        get() {
            // requireNotNull throws IllegalArgumentException if no phone input has been stored in
            // the scope yet.
            val phoneInput: PhoneInput = requireNotNull(scope.getValue(PhoneTypeToken().toString())) as PhoneInput
            return phoneInput.formattedPhone
        }

    override val prefix: String
        get() {
            // This is the same stored response that onCallSelected overwrites, so the prefix shown
            // is the challenge from the latest call request.
            val response: SetUserContactResponse =
                requireNotNull(scope.getValue(SentCodeTypeToken().toString())) as SetUserContactResponse
            val challenge = response.challenge
            Preconditions.checkNotNull(challenge)
            return challenge as String
        }

    /**
     * Requests a new missed call for the stored raw phone. A non-null response replaces the stored
     * response, so prefix and submitCode pick up its challenge and session. The screen is reset
     * even when the Maybe completes empty.
     */
    override fun onCallSelected() {
        (requireNotNull(scope.getValue(ContactTypeToken().toString())) as PhoneInput)
            .rawPhone
            .let { SetUserContactRequest(it, VerificationMethod.MISSED_CALL) }
            .let { request -> interactor.loadVerificationState(request).doProgressDialogOnLifecycle() }
            .subscribeMaybe(
                onSuccess = { response ->
                    if (response != null)
                        scope.setValue(ConfirmSentCodeTypeToken().toString(), response)
                    showInitialState()
                },
                onError = { showMessage(it.message) }
            )
            .bindToLifecycle()
    }

    /**
     * The session id comes from the latest stored response. Start and stop reports bracket the
     * request whether it fails or succeeds. On failure the keyboard is shown inside the chain
     * before the subscriber clears the code and shows the error.
     */
    override fun submitCode(code: String) {
        ConfirmContactRequestBody(code, VerificationMethod.MISSED_CALL)
            .let {
                (requireNotNull(scope.getValue(ConfirmCodeTypeToken().toString())) as SetUserContactResponse)
                    .sessionId.let { id ->
                        interactor
                            .submitVerification(id, it)
                            .doOnSubscribe { flow.reportStartRequest() }
                            .doFinally { flow.reportStopRequest() }
                            .doOnError { showKeyboard() }
                    }
            }
            .subscribeCompletable(
                onComplete = {
                    flow.continueOrSubmit()
                },
                onError = {
                    clearCode()
                    showCodeError()
                    showMessage(it.message)
                }
            )
            .bindToLifecycle()
    }

    /**
     * Requests an SMS for the stored phone and saves any response. It then returns with backTo to
     * the phone confirmation screen built for this scope's id, dropping the screens above it.
     */
    override fun onSmsSelected() {
        (requireNotNull(scope.getValue(SmsContactTypeToken().toString())) as PhoneInput)
            .rawPhone
            .let { SetUserContactRequest(it, VerificationMethod.SMS) }
            .let { request -> interactor.loadVerificationState(request).doProgressDialogOnLifecycle() }
            .subscribeMaybe(
                onSuccess = { response ->
                    if (response != null)
                        scope.setValue(SmsSentCodeTypeToken().toString(), response)
                    screenFactory
                        .getScreen(ScreenType.VERIFICATION_PHONE_CONFIRMATION, scope.id.value)
                        .let { router.backTo(it) }
                },
                onError = { showMessage(it.message) }
            )
            .bindToLifecycle()
    }

    // Scope values are keyed by the type name these tokens render.
    class SentCodeTypeToken : TypeToken<SetUserContactResponse>()

    class ContactTypeToken : TypeToken<PhoneInput>()

    /**
     * All response tokens render the SetUserContactResponse type name, so each one reads and
     * writes the same scope entry.
     */
    class ConfirmSentCodeTypeToken : TypeToken<SetUserContactResponse>()

    class ConfirmCodeTypeToken : TypeToken<SetUserContactResponse>()

    class SmsContactTypeToken : TypeToken<PhoneInput>()

    class SmsSentCodeTypeToken : TypeToken<SetUserContactResponse>()

    /**
     * The PhoneInput tokens likewise render one name, so the phone read here is the same one used
     * for call and SMS requests.
     */
    class PhoneTypeToken : TypeToken<PhoneInput>()
}
