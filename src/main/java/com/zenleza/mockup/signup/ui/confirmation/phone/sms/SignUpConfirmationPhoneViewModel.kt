/*
 * Confirms the sign-up phone number by submitting an SMS code, resending the SMS, or moving to a
 * call offer. All state comes from the shared Scope, where entries are keyed by the string form of
 * a TypeToken. The SignUpModel entry supplies the phone, sign-up token and confirmation session
 * id, and a Boolean entry decides whether resend is allowed. A successful confirmation tracks an
 * analytics event and opens the password screen. A resend replaces the session id in the scope and
 * restarts the timer.
 */
package com.zenleza.mockup.signup.ui.confirmation.phone.sms

import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.contracts.ServiceLocator as SignUpDeferredDataRepository
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneUpdate
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneViewModel
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class SignUpConfirmationPhoneViewModel(
    private val scope: Scope,
    private val signUpInteractor: PaymentApi,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val analytics: AnalyticsTracker,
    dataRepository: SignUpDeferredDataRepository
) : ConfirmPhoneViewModel(dataRepository) {

    /**
     * Read once at construction. requireNotNull throws if the scope holds no SignUpModel, so the
     * scope must be filled before this view model is built.
     */
    override val phone: String
    /**
     * Captured once from the scope's Boolean entry and never refreshed, so whether resend is
     * allowed stays fixed for this view model's lifetime.
     */
    private val codeSent: Boolean

    init {
        // Scope values are stored under the string form of their type token
        val signUpModel = requireNotNull(scope.get(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        val formattedPhone = signUpModel.formattedPhone
        Preconditions.checkNotNull(formattedPhone)
        phone = formattedPhone as String
        codeSent = requireNotNull(scope.get(object : TypeToken<Boolean>() {}.toString())) as Boolean
    }

    override fun isResendAllowed(): Boolean {
        return codeSent
    }

    override fun submitCode(code: String) {
        // The model is read again here rather than cached, so the code is submitted with any
        // session id that resendSms stored in the meantime.
        val signUpModel = requireNotNull(scope.get(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        val signUpToken = signUpModel.signUpToken
        Preconditions.checkNotNull(signUpToken)
        val confirmationSessionId = signUpModel.confirmationSessionId
        Preconditions.checkNotNull(confirmationSessionId)

        // Sends the token, session id and entered code together. The request is bound to the
        // lifecycle and shows a progress dialog while it runs.
        bindToLifecycle(signUpInteractor.confirmPayment(signUpToken as String, confirmationSessionId as String, code)
                .doProgressDialogOnLifecycle()
                .subscribeCompletable(
                        {
                            analytics.track(AnalyticsEvent.SIGN_UP_SEND_SUCCESSFULLY_CONFIRM_PHONE)

                            // The scope id goes into the bundle so that the password screen works
                            // on the same scope and SignUpModel.
                            val command = screenFactory.getScreen(ScreenType.SIGN_UP_SET_PASSWORD,
                                    scope.id.toBundle())
                            router.navigateTo(command)
                        }
                        , { throwable ->
                    clearCode()
                    // On failure the entered code has just been cleared. The error is shown and
                    // the keyboard reopens so the user can type the code again.
                    showCodeError()
                    postMessage(throwable.message)
                    showKeyboard()
                }
                ))
    }

    override fun requestCall() {
        // Navigates straight to the call offer with the same scope id and makes no network call.
        val command = screenFactory.getScreen(
                ScreenType.SIGN_UP_MISSED_CALL_OFFER,
                scope.id.toBundle()
        )
        router.navigateTo(command)
    }

    public override fun resendSms() {
        val signUpModel = requireNotNull(scope.get(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        val signUpToken = signUpModel.signUpToken
        Preconditions.checkNotNull(signUpToken)
        val confirmationSessionId = signUpModel.confirmationSessionId
        Preconditions.checkNotNull(confirmationSessionId)

        // The response carries a new confirmationSessionId. It is stored as a copy of the model
        // read at the start of this method, which replaces the scope entry.
        bindToLifecycle(signUpInteractor.fetchLimits(signUpToken as String, confirmationSessionId as String)
                .doProgressDialogOnLifecycle()
                .doFinally { showKeyboard() }
                .subscribeMaybe({ data ->
                    scope.put(object : TypeToken<SignUpModel>() {}.toString(),
                            signUpModel.copy(confirmationSessionId = data.confirmationSessionId))
                    // The timer restarts only on success. doFinally shows the keyboard on both
                    // success and error, before or around the HideKeyboard update posted here.
                    startTimer()
                    postViewUpdate(ConfirmPhoneUpdate.HideKeyboard, DeferringStrategy)
                }, { throwable ->
                    postMessage(throwable.message)
                }))
    }
}
