/*
 * Drives sign-up email confirmation. A code, typed or delivered as an event, is submitted with the
 * session ids from the scope's SignUpModel, and success moves on to the phone screen. Resending
 * fetches a new confirmation session id, stores it in the scope and restarts the timer, so later
 * submissions use it. An event subscription opens when the screen is shown and is disposed with
 * the view.
 */
package com.zenleza.mockup.signup.ui.confirmation.email

import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.events.AppEvent
import com.zenleza.mockup.events.EventSource
import com.zenleza.mockup.core.utils.reqNotNull
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailUpdate
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.Disposable
import ru.terrakok.cicerone.Router

class SignUpConfirmationEmailViewModel(
    private val scope: Scope,
    private val signUpInteractor: PaymentApi,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val deepLinkEventReceiver: EventSource,
    private val analytics: AnalyticsTracker
) : ConfirmEmailViewModel() {

    /**
     * This is read once at construction, so the scope must already hold a SignUpModel with an
     * email; otherwise creating the view model throws.
     */
    override val email: String = reqNotNull(
        (requireNotNull(scope.getValue(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel).email
    )

    /**
     * Kept apart from bindToLifecycle so that onDestroyView can dispose it.
     */
    private var emailSubscription: Disposable? = null

    override fun verifyCode(code: String) {
        // The model is read again on each call, so a session id replaced by resendCode is used.
        val signUpModel = requireNotNull(scope.getValue(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        val signUpSessionId = reqNotNull(signUpModel.signUpToken)
        val confirmationId = reqNotNull(signUpModel.confirmationSessionId)

        signUpInteractor.submitPayment(signUpSessionId, confirmationId, code)
            .doProgressDialogOnLifecycle()
            .subscribeCompletable({
                analytics.track(AnalyticsEvent.SIGN_UP_SEND_SUCCESSFULLY_CONFIRM_EMAIL)
                router.navigateTo(screenFactory.getScreen(ScreenType.SIGN_UP_PHONE, scope.id.toBundle()))
            }, { err ->
                clearCode()
                showError()
                showMessage(err.message)
                showKeyboard()
            })
            .bindToLifecycle()
    }

    override fun resendCode() {
        val model = requireNotNull(scope.getValue(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        val signUpToken = reqNotNull(model.signUpToken)
        val confirmationSessionId = reqNotNull(model.confirmationSessionId)

        signUpInteractor.fetchHistory(signUpToken, confirmationSessionId)
            .doProgressDialogOnLifecycle()
            .doAfterTerminate { showKeyboard() }
            .subscribeMaybe({
                model.copy(confirmationSessionId = it.confirmationSessionId)?.also { model ->
                    scope.put(object : TypeToken<SignUpModel>() {}.toString(), model)
                }
                // The timer restarts only when a new session was obtained.
                startTimer()
            }, {
                showMessage(it.message)
            })
            .bindToLifecycle()
    }

    override fun onDestroyView() {
        emailSubscription?.dispose()
    }

    override fun onCreateShown() {
        super.onCreateShown()
        emailSubscription = deepLinkEventReceiver.observe()
            .ofType(AppEvent.ErrorCodeEvent::class.java)
            .subscribe {
                // The event's code is shown in the field first, then submitted just as a typed
                // code would be.
                postViewUpdateImmediately(ConfirmEmailUpdate.CodeChanged(it.code))
                verifyCode(it.code)
            }
    }
}
